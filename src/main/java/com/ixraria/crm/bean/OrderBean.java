/*
 * Holds one order row for several lists as plain fields: who bought it, what was bought, the money
 * figures and a set of review states, each a code with its message. Nothing here computes or
 * validates. It is not Serializable, so unlike the customer beans it cannot be put whole into an
 * Intent extra as a Serializable.
 */
package com.ixraria.crm.bean;

/**
 * One row of the order lists (customer, team and history orders), filled from the list answers.
 */
public class OrderBean {
    /**
     * Two separate ids, id and userId, each an int that reads 0 when the answer leaves it out.
     */
    private int id;
    private int userId;
    private String name;
    /**
     * phone and hidePhone are independent strings; neither is derived from the other here, so a
     * list may fill only one of them.
     */
    private String phone;
    private String hidePhone;
    private String wechat;
    private String school;
    private String company;
    /**
     * teamNum is an int count that defaults to 0 when absent; orderNum, despite its name, is a
     * string.
     */
    private int teamNum;
    private String orderNum;
    /**
     * Order and expiry times stay as received strings; nothing here parses or compares them.
     */
    private String orderTime;
    private String expireDate;
    /**
     * money and unreviceMoney are ints, so they hold whole units only, and their sum or difference
     * is never computed here.
     */
    private int money;
    private int unreviceMoney;
    /**
     * className, stageName and subjectNames are single strings, not lists.
     */
    private String className;
    private String stageName;
    private String subjectNames;
    /**
     * recordType is a String here but an int in OrderExceptionBean, so values cannot be copied
     * across without conversion.
     */
    private String recordType;
    private String sentTopic;
    private String audition;
    /**
     * formalOrder and courseState are int codes with no meaning given here; closeCourseRemark is
     * free text set separately.
     */
    private int formalOrder;
    private int courseState;
    private String closeCourseRemark;
    /**
     * Each state pairs an int code with a display message, and each setter changes only one side,
     * so a caller updating a state must set both to keep them in step.
     */
    private int status;
    private String statusMsg;
    /**
     * financeState, serviceState and inspectionState follow the same code-and-message pattern as
     * status, each reading 0 and null until set.
     */
    private int financeState;
    private String financeStateMsg;
    private int serviceState;
    private String serviceStateMsg;
    private int inspectionState;
    private String inspectionStateMsg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getUnreviceMoney() {
        return unreviceMoney;
    }

    public void setUnreviceMoney(int unreviceMoney) {
        this.unreviceMoney = unreviceMoney;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(String subjectNames) {
        this.subjectNames = subjectNames;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getSentTopic() {
        return sentTopic;
    }

    public void setSentTopic(String sentTopic) {
        this.sentTopic = sentTopic;
    }

    public String getAudition() {
        return audition;
    }

    public void setAudition(String audition) {
        this.audition = audition;
    }

    public int getFormalOrder() {
        return formalOrder;
    }

    public void setFormalOrder(int formalOrder) {
        this.formalOrder = formalOrder;
    }

    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }

    public String getCloseCourseRemark() {
        return closeCourseRemark;
    }

    public void setCloseCourseRemark(String closeCourseRemark) {
        this.closeCourseRemark = closeCourseRemark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public int getFinanceState() {
        return financeState;
    }

    public void setFinanceState(int financeState) {
        this.financeState = financeState;
    }

    public String getFinanceStateMsg() {
        return financeStateMsg;
    }

    public void setFinanceStateMsg(String financeStateMsg) {
        this.financeStateMsg = financeStateMsg;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        this.serviceState = serviceState;
    }

    public String getServiceStateMsg() {
        return serviceStateMsg;
    }

    public void setServiceStateMsg(String serviceStateMsg) {
        this.serviceStateMsg = serviceStateMsg;
    }

    public int getInspectionState() {
        return inspectionState;
    }

    public void setInspectionState(int inspectionState) {
        this.inspectionState = inspectionState;
    }

    public String getInspectionStateMsg() {
        return inspectionStateMsg;
    }

    public void setInspectionStateMsg(String inspectionStateMsg) {
        this.inspectionStateMsg = inspectionStateMsg;
    }
}
