/*
 * Wraps one page of abnormal orders as nested DatasBean rows whose fields Gson fills by name, so
 * renaming any field drops that value from parsing. The wrapper list is null until filled and must
 * be checked before use.
 */
package com.ixraria.crm.bean;

import java.util.List;

/**
 * A page of orders marked abnormal, read by Gson from the server's answer.
 */
public class OrderExceptionBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static, so rows can be built without an outer OrderExceptionBean.
     */
    public static class DatasBean {
        private int id;
        private String userName;
        private String hidePhone;
        /**
         * checkState is an int code and checkStateMsg its text; each setter changes only its own
         * side, so both must be set together.
         */
        private int checkState;
        private String checkStateMsg;
        /**
         * payMoney is a whole-number int; nothing here formats or totals it.
         */
        private int payMoney;
        /**
         * Named orderNumber here, not orderNum as in OrderBean, so rows cannot be copied field by
         * field between the two without mapping.
         */
        private String orderNumber;
        /**
         * Kept as the received string; never parsed here.
         */
        private String createDate;
        /**
         * recordType is an int here but a String in OrderBean.
         */
        private int recordType;
        /**
         * classNames, subjectNames and sectionNames each arrive as one string, not a list.
         */
        private String classNames;
        private String subjectNames;
        private String sectionNames;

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

        public String getHidePhone() {
            return hidePhone;
        }

        public void setHidePhone(String hidePhone) {
            this.hidePhone = hidePhone;
        }

        public int getCheckState() {
            return checkState;
        }

        public void setCheckState(int checkState) {
            this.checkState = checkState;
        }

        public String getCheckStateMsg() {
            return checkStateMsg;
        }

        public void setCheckStateMsg(String checkStateMsg) {
            this.checkStateMsg = checkStateMsg;
        }

        public int getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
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

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public String getClassNames() {
            return classNames;
        }

        public void setClassNames(String classNames) {
            this.classNames = classNames;
        }

        public String getSubjectNames() {
            return subjectNames;
        }

        public void setSubjectNames(String subjectNames) {
            this.subjectNames = subjectNames;
        }

        public String getSectionNames() {
            return sectionNames;
        }

        public void setSectionNames(String sectionNames) {
            this.sectionNames = sectionNames;
        }
    }
}
