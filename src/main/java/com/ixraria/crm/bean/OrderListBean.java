/*
 * Carries one row of an order list: id, order number, creation and expiry dates, a money split
 * into received and unreceived amounts, and two text fields, each behind a plain getter and setter
 * with no computation.
 */
package com.ixraria.crm.bean;

public class OrderListBean {
    private int id;
    private String creatDate;
    private String expireDate;
    /**
     * The two amounts are stored separately and never summed here, so 300 received and 200
     * unreceived give a 500 total only if the caller adds them.
     */
    private int unreceivedMoney;
    private int receivedMoney;
    /**
     * recordType is a String here, while OrderExceptionDetailBean and
     * SearchCustomerOrderBean.DatasBean keep it as an int, so copying between them needs a
     * conversion.
     */
    private String recordType;
    private String formalOrder;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public int getUnreceivedMoney() {
        return unreceivedMoney;
    }

    public void setUnreceivedMoney(int unreceivedMoney) {
        this.unreceivedMoney = unreceivedMoney;
    }

    public int getReceivedMoney() {
        return receivedMoney;
    }

    public void setReceivedMoney(int receivedMoney) {
        this.receivedMoney = receivedMoney;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getFormalOrder() {
        return formalOrder;
    }

    public void setFormalOrder(String formalOrder) {
        this.formalOrder = formalOrder;
    }

    private String orderNumber ;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
