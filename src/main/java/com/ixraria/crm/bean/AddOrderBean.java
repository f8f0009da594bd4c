/*
 * Holds one order's input values as private fields, each read and written only through its own
 * getter and setter, with no validation, conversion or derived state, so whatever a caller sets is
 * exactly what a later caller reads back.
 */
package com.ixraria.crm.bean;

/**
 * A new instance has every int at 0, every String at null and isOpenClass at false. No constructor
 * is declared, so a field left unset reads back the same as one set to 0 or false.
 */
public class AddOrderBean {
    private int courseId;
    private int financeOrderId;
    private int editFlag;
    private String pcUUid;
    private String receiptUrl;
    private String paymentUrl;
    private String phone;
    private String name;
    private String wechat;
    /**
     * Money amounts are kept as Strings, not numbers, so any arithmetic or range check has to
     * parse them first; a null or non-numeric value passes through this bean unchanged.
     */
    private String receivedMoney;
    private String unreceivedMoney;
    /**
     * isFaceTeach, isAudition and isSentTopic are int flags rather than booleans, so values other
     * than 0 and 1 are stored as given; only isOpenClass below is a real boolean.
     */
    private int isFaceTeach;
    private String remark;
    private int recordType;
    /**
     * classId, stageId and subjectId are Strings while courseId, financeOrderId and id are ints,
     * so code that moves ids between them must convert.
     */
    private String classId;
    private String stageId;
    private int isAudition;
    private int isSentTopic;
    /**
     * Both dates are plain Strings that are never parsed here, so their format is whatever the
     * caller supplies.
     */
    private String expireDate;
    private String courseExpireDate;
    private int id;
    private String subjectId;
    /**
     * The field keeps the is prefix, but its accessors are isOpenClass() and setOpenClass(), so
     * under JavaBeans naming the property is openClass rather than isOpenClass.
     */
    private boolean isOpenClass;

    public int getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getFinanceOrderId() {
        return financeOrderId;
    }

    public void setFinanceOrderId(int financeOrderId) {
        this.financeOrderId = financeOrderId;
    }

    public String getPcUUid() {
        return pcUUid;
    }

    public void setPcUUid(String pcUUid) {
        this.pcUUid = pcUUid;
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getReceivedMoney() {
        return receivedMoney;
    }

    public void setReceivedMoney(String receivedMoney) {
        this.receivedMoney = receivedMoney;
    }

    public String getUnreceivedMoney() {
        return unreceivedMoney;
    }

    public void setUnreceivedMoney(String unreceivedMoney) {
        this.unreceivedMoney = unreceivedMoney;
    }

    public int getIsFaceTeach() {
        return isFaceTeach;
    }

    public void setIsFaceTeach(int isFaceTeach) {
        this.isFaceTeach = isFaceTeach;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }

    public int getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(int isAudition) {
        this.isAudition = isAudition;
    }

    public int getIsSentTopic() {
        return isSentTopic;
    }

    public void setIsSentTopic(int isSentTopic) {
        this.isSentTopic = isSentTopic;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getCourseExpireDate() {
        return courseExpireDate;
    }

    public void setCourseExpireDate(String courseExpireDate) {
        this.courseExpireDate = courseExpireDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isOpenClass() {
        return isOpenClass;
    }

    public void setOpenClass(boolean openClass) {
        isOpenClass = openClass;
    }
}
