/*
 * Holds the full detail of one order, covering customer and sales contacts, season and subject
 * selections, money, course state and four review stages that each have a state code, reviewer,
 * date, remark and message, all stored as plain fields without checks or derived values.
 */
package com.ixraria.crm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts at 0 or null, and only the implicit no-arg constructor exists, so an instance
 * is filled entirely through the setters.
 */
public class OpenOrderDetailBean {
    private int id;
    private String userName;
    private String userPhone;
    /**
     * Each element is a DataTree whose first type argument is an ArrayList of BottomDialogDataBean
     * and whose second is a single BottomDialogDataBean; since BottomDialogDataBean can nest
     * further lists, the structure can go several levels deep.
     */
    private List<DataTree<ArrayList<BottomDialogDataBean>, BottomDialogDataBean>> seasonList;
    /**
     * subjectList is a flat list of the same bean type, while seasonList wraps its entries in
     * DataTree.
     */
    private List<BottomDialogDataBean> subjectList;
    /**
     * payMoney, recevieMoney and unRecevieMoney are ints, unlike the String amounts in
     * AddOrderBean, so copying between the two beans needs parsing or formatting. No relation
     * among the three amounts is computed or checked here.
     */
    private int payMoney;
    private String expireDate;
    private String saleName;
    private String salePhone;
    private int isSentTopic;
    private int isAudition;
    /**
     * recordType, isSentTopic and isAudition are int codes stored exactly as given; their allowed
     * values are not checked in this class.
     */
    private int recordType;
    private String saleRemark;
    /**
     * The four review stages share one shape: a numeric state, the reviewer's name, a date String
     * and a remark, plus a matching StateMsg text field declared further down.
     */
    private int financeCheckState;
    private String financeCheckUserName;
    private String financeCheckDate;
    private String financeCheckRemark;
    private int afterSaleCheckState;
    private String afterSaleCheckUserName;
    private String afterSaleCheckDate;
    private String afterSaleCheckRemark;
    private int inspectionCheckState;
    private String inspectionCheckUserName;
    private String inspectionCheckDate;
    private String inspectionCheckRemark;
    private int exceptionCheckState;
    private String exceptionCheckUserName;
    private String exceptionCheckDate;
    private String exceptionCheckRemark;
    /**
     * Each StateMsg string is a separate field from its int state, so setting one never updates
     * the other; a caller that changes a state must also set its message to keep the two
     * consistent.
     */
    private String financeCheckStateMsg;
    private String inspectionCheckStateMsg;
    private String exceptionCheckStateMsg;
    private String afterSaleCheckStateMsg;
    private int courseState;
    private String orderNum;
    private String company;
    private int teamNum;
    private int recevieMoney;
    private int unRecevieMoney;
    private String createTime;
    /**
     * faceTeach is a String here, whereas AddOrderBean holds an int and OrderDetailBean a boolean
     * under similar names, so values must be converted when moving between these beans.
     */
    private String faceTeach;
    private String managePhone;
    private String manageName;
    /**
     * weChat differs in capitalisation from the wechat field of AddOrderBean and OrderDetailBean,
     * so anything that maps fields by exact name treats them as different keys.
     */
    private String weChat;
    /**
     * receiptUrl and paymentUrl are declared last, but their accessors come first; both are plain
     * Strings with no URL validation.
     */
    private String receiptUrl;
    private String paymentUrl;

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Returns the stored list reference itself, so changes made through the returned list alter
     * this bean.
     */
    public List<DataTree<ArrayList<BottomDialogDataBean>, BottomDialogDataBean>> getSeasonList() {
        return seasonList;
    }

    /**
     * Keeps the caller's list rather than copying it, so the caller and this bean then share one
     * list.
     */
    public void setSeasonList(List<DataTree<ArrayList<BottomDialogDataBean>, BottomDialogDataBean>> seasonList) {
        this.seasonList = seasonList;
    }

    public List<BottomDialogDataBean> getSubjectList() {
        return subjectList;
    }

    /**
     * The parameter is named stringList but holds BottomDialogDataBean items, the same list type
     * the getter returns, and it is stored without copying.
     */
    public void setSubjectList(List<BottomDialogDataBean> stringList) {
        this.subjectList = stringList;
    }

    public int getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(int payMoney) {
        this.payMoney = payMoney;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getSaleName() {
        return saleName;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    public String getSalePhone() {
        return salePhone;
    }

    public void setSalePhone(String salePhone) {
        this.salePhone = salePhone;
    }

    public int getIsSentTopic() {
        return isSentTopic;
    }

    public void setIsSentTopic(int isSentTopic) {
        this.isSentTopic = isSentTopic;
    }

    public int getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(int isAudition) {
        this.isAudition = isAudition;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getSaleRemark() {
        return saleRemark;
    }

    public void setSaleRemark(String saleRemark) {
        this.saleRemark = saleRemark;
    }

    /**
     * Returns only the stored code; the text for it lives in financeCheckStateMsg and is not
     * derived from this value.
     */
    public int getFinanceCheckState() {
        return financeCheckState;
    }

    public void setFinanceCheckState(int financeCheckState) {
        this.financeCheckState = financeCheckState;
    }

    public String getFinanceCheckUserName() {
        return financeCheckUserName;
    }

    public void setFinanceCheckUserName(String financeCheckUserName) {
        this.financeCheckUserName = financeCheckUserName;
    }

    public String getFinanceCheckDate() {
        return financeCheckDate;
    }

    public void setFinanceCheckDate(String financeCheckDate) {
        this.financeCheckDate = financeCheckDate;
    }

    public String getFinanceCheckRemark() {
        return financeCheckRemark;
    }

    public void setFinanceCheckRemark(String financeCheckRemark) {
        this.financeCheckRemark = financeCheckRemark;
    }

    public int getAfterSaleCheckState() {
        return afterSaleCheckState;
    }

    public void setAfterSaleCheckState(int afterSaleCheckState) {
        this.afterSaleCheckState = afterSaleCheckState;
    }

    public String getAfterSaleCheckUserName() {
        return afterSaleCheckUserName;
    }

    public void setAfterSaleCheckUserName(String afterSaleCheckUserName) {
        this.afterSaleCheckUserName = afterSaleCheckUserName;
    }

    public String getAfterSaleCheckDate() {
        return afterSaleCheckDate;
    }

    public void setAfterSaleCheckDate(String afterSaleCheckDate) {
        this.afterSaleCheckDate = afterSaleCheckDate;
    }

    public String getAfterSaleCheckRemark() {
        return afterSaleCheckRemark;
    }

    public void setAfterSaleCheckRemark(String afterSaleCheckRemark) {
        this.afterSaleCheckRemark = afterSaleCheckRemark;
    }

    public int getInspectionCheckState() {
        return inspectionCheckState;
    }

    public void setInspectionCheckState(int inspectionCheckState) {
        this.inspectionCheckState = inspectionCheckState;
    }

    public String getInspectionCheckUserName() {
        return inspectionCheckUserName;
    }

    public void setInspectionCheckUserName(String inspectionCheckUserName) {
        this.inspectionCheckUserName = inspectionCheckUserName;
    }

    public String getInspectionCheckDate() {
        return inspectionCheckDate;
    }

    public void setInspectionCheckDate(String inspectionCheckDate) {
        this.inspectionCheckDate = inspectionCheckDate;
    }

    public String getInspectionCheckRemark() {
        return inspectionCheckRemark;
    }

    public void setInspectionCheckRemark(String inspectionCheckRemark) {
        this.inspectionCheckRemark = inspectionCheckRemark;
    }

    public int getExceptionCheckState() {
        return exceptionCheckState;
    }

    public void setExceptionCheckState(int exceptionCheckState) {
        this.exceptionCheckState = exceptionCheckState;
    }

    public String getExceptionCheckUserName() {
        return exceptionCheckUserName;
    }

    public void setExceptionCheckUserName(String exceptionCheckUserName) {
        this.exceptionCheckUserName = exceptionCheckUserName;
    }

    public String getExceptionCheckDate() {
        return exceptionCheckDate;
    }

    public void setExceptionCheckDate(String exceptionCheckDate) {
        this.exceptionCheckDate = exceptionCheckDate;
    }

    public String getExceptionCheckRemark() {
        return exceptionCheckRemark;
    }

    public void setExceptionCheckRemark(String exceptionCheckRemark) {
        this.exceptionCheckRemark = exceptionCheckRemark;
    }

    public String getFinanceCheckStateMsg() {
        return financeCheckStateMsg;
    }

    public void setFinanceCheckStateMsg(String financeCheckStateMsg) {
        this.financeCheckStateMsg = financeCheckStateMsg;
    }

    public String getInspectionCheckStateMsg() {
        return inspectionCheckStateMsg;
    }

    public void setInspectionCheckStateMsg(String inspectionCheckStateMsg) {
        this.inspectionCheckStateMsg = inspectionCheckStateMsg;
    }

    public String getExceptionCheckStateMsg() {
        return exceptionCheckStateMsg;
    }

    public void setExceptionCheckStateMsg(String exceptionCheckStateMsg) {
        this.exceptionCheckStateMsg = exceptionCheckStateMsg;
    }

    public String getAfterSaleCheckStateMsg() {
        return afterSaleCheckStateMsg;
    }

    public void setAfterSaleCheckStateMsg(String afterSaleCheckStateMsg) {
        this.afterSaleCheckStateMsg = afterSaleCheckStateMsg;
    }

    /**
     * Like the other state codes, courseState is returned exactly as set, and is 0 when it was
     * never set.
     */
    public int getCourseState() {
        return courseState;
    }

    public void setCourseState(int courseState) {
        this.courseState = courseState;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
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

    /**
     * Returns the int amount as stored; with no setter call it is 0, which cannot be told apart
     * from a real zero amount.
     */
    public int getRecevieMoney() {
        return recevieMoney;
    }

    public void setRecevieMoney(int recevieMoney) {
        this.recevieMoney = recevieMoney;
    }

    public int getUnRecevieMoney() {
        return unRecevieMoney;
    }

    public void setUnRecevieMoney(int unRecevieMoney) {
        this.unRecevieMoney = unRecevieMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFaceTeach() {
        return faceTeach;
    }

    public void setFaceTeach(String faceTeach) {
        this.faceTeach = faceTeach;
    }

    public String getManagePhone() {
        return managePhone;
    }

    public void setManagePhone(String managePhone) {
        this.managePhone = managePhone;
    }

    public String getManageName() {
        return manageName;
    }

    public void setManageName(String manageName) {
        this.manageName = manageName;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}
