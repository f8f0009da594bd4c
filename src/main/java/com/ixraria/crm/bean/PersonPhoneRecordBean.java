/*
 * Plain data holder for one row of a customer's contact history, with a private field and a getter
 * and setter for each value; nothing here checks, parses or converts, so every time and the call
 * length stay as the strings the caller gave.
 */
package com.ixraria.crm.bean;

/**
 * One follow-up or call record of a customer.
 */
public class PersonPhoneRecordBean {
    /**
     * An int, so it reads 0 until set; the String fields read null until set.
     */
    private int id;
    private String name;
    private String phone;
    private String operator;
    /**
     * Kept as given; nothing in this class links it to tackTime or to the call fields.
     */
    private String tackProgress;
    private String tackTime;
    private String remark;
    /**
     * callTime, endTime and callLength are set on their own: no setter here works out the length
     * from the two times, so a caller filling one must fill the others itself.
     */
    private String callTime;
    private String endTime;
    private String callLength;
    /**
     * A separate time value, apart from tackTime and callTime; the bean gives it no relation to
     * either.
     */
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTackProgress() {
        return tackProgress;
    }

    public void setTackProgress(String tackProgress) {
        this.tackProgress = tackProgress;
    }

    public String getTackTime() {
        return tackTime;
    }

    public void setTackTime(String tackTime) {
        this.tackTime = tackTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCallLength() {
        return callLength;
    }

    public void setCallLength(String callLength) {
        this.callLength = callLength;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
