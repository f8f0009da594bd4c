/*
 * Wraps one page of unpaid orders as nested DatasBean rows filled by name from the answer. A
 * missing datas key leaves the list null, so readers check before iterating.
 */
package com.ixraria.crm.bean;

import java.util.List;

/**
 * A page of orders still owing money, read by Gson from the server's answer.
 */
public class OrderToPayBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * Rows are keyed by financeId rather than an id field, so code that looks rows up by getId
         * on other beans cannot be reused here as is.
         */
        private int financeId;
        private String name;
        /**
         * userPhone and hidePhone are separate strings; neither is derived from the other here.
         */
        private String userPhone;
        private String hidePhone;
        /**
         * receivedMoney and unreceivedMoney are independent ints; nothing adds them up or checks
         * that either is non-negative, so a total must be computed by the reader.
         */
        private int receivedMoney;
        private int unreceivedMoney;
        private String orderNumber;
        /**
         * Both dates stay as received strings and are never compared here, so whether an order is
         * overdue is not decided in this class.
         */
        private String createDate;
        private String expireDate;

        public int getFinanceId() {
            return financeId;
        }

        public void setFinanceId(int financeId) {
            this.financeId = financeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getHidePhone() {
            return hidePhone;
        }

        public void setHidePhone(String hidePhone) {
            this.hidePhone = hidePhone;
        }

        public int getReceivedMoney() {
            return receivedMoney;
        }

        public void setReceivedMoney(int receivedMoney) {
            this.receivedMoney = receivedMoney;
        }

        public int getUnreceivedMoney() {
            return unreceivedMoney;
        }

        public void setUnreceivedMoney(int unreceivedMoney) {
            this.unreceivedMoney = unreceivedMoney;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }
    }
}
