/*
 * Holds one page of order search results. totalRow, totalPage, pageSize and currentPage describe
 * the paging, and datas holds the rows as nested DatasBean objects. Each row carries the customer,
 * the payment, int flags, and three parallel check stages (after-sale, finance, inspection), each
 * with a state, message, date and remark. Every member is a plain field with a getter and setter.
 * The paging numbers are stored as given and are never derived from one another or from the list
 * size.
 */
package com.ixraria.crm.bean;

import java.util.List;

public class SearchCustomerOrderBean {
    /**
     * The paging ints are not cross-checked. With totalRow 45 and pageSize 20, a consistent
     * producer would set totalPage to 3 (45/20 rounded up), but the setters accept any values.
     */
    private int totalRow;
    private int totalPage;
    private int pageSize;
    private int currentPage;
    /**
     * datas starts null, not empty, so iterating getDatas() on a fresh instance throws
     * NullPointerException. setDatas keeps the given list reference without copying it.
     */
    private List<DatasBean> datas;

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Declared static, so rows can be built as new SearchCustomerOrderBean.DatasBean() without an
     * outer page object.
     */
    public static class DatasBean {
        private String orderNumber ;
        private int id;
        private int userId;
        private String userName;
        /**
         * userPhone is a long: it holds digits only and reads 0 when unset.
         */
        private long userPhone;

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        private String expireDate;
        private int recordType;
        /**
         * payMoney is an int with no unit handling here, so it has the ordinary int range and any
         * sign.
         */
        private int payMoney;
        private int isAudition;
        /**
         * Each check stage has an int state plus String message, date and remark fields that are
         * not linked to it. Setting a state leaves the matching message, date and remark as they
         * were.
         */
        private int afterSaleCheckState;
        private String afterSaleCheckMsg;
        private int financeCheckState;
        private int isSentTopic;
        private String financeCheckMsg;
        /**
         * createDate is a long while the three check dates are Strings, so ordering a check
         * against creation needs a conversion that this bean does not provide.
         */
        private long createDate;
        private String afterSaleCheckDate;
        private String afterSaleCheckRemark;
        private String financeCheckDate;
        private String financeCheckRemark;
        private int inspectionCheckState;
        private String inspectionCheckDate;
        private String inspectionCheckMsg;
        private String inspectionCheckRemark;

        public String getInspectionCheckDate() {
            return inspectionCheckDate;
        }

        public void setInspectionCheckDate(String inspectionCheckDate) {
            this.inspectionCheckDate = inspectionCheckDate;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public long getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(long userPhone) {
            this.userPhone = userPhone;
        }

        public String getFinanceCheckDate() {
            return financeCheckDate;
        }

        public void setFinanceCheckDate(String financeCheckDate) {
            this.financeCheckDate = financeCheckDate;
        }

        public String getAfterSaleCheckRemark() {
            return afterSaleCheckRemark;
        }

        public void setAfterSaleCheckRemark(String afterSaleCheckRemark) {
            this.afterSaleCheckRemark = afterSaleCheckRemark;
        }

        public int getIsSentTopic() {
            return isSentTopic;
        }

        public void setIsSentTopic(int isSentTopic) {
            this.isSentTopic = isSentTopic;
        }

        public String getInspectionCheckMsg() {
            return inspectionCheckMsg;
        }

        public void setInspectionCheckMsg(String inspectionCheckMsg) {
            this.inspectionCheckMsg = inspectionCheckMsg;
        }

        public int getAfterSaleCheckState() {
            return afterSaleCheckState;
        }

        public void setAfterSaleCheckState(int afterSaleCheckState) {
            this.afterSaleCheckState = afterSaleCheckState;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getAfterSaleCheckMsg() {
            return afterSaleCheckMsg;
        }

        public void setAfterSaleCheckMsg(String afterSaleCheckMsg) {
            this.afterSaleCheckMsg = afterSaleCheckMsg;
        }

        public int getIsAudition() {
            return isAudition;
        }

        public void setIsAudition(int isAudition) {
            this.isAudition = isAudition;
        }

        public int getFinanceCheckState() {
            return financeCheckState;
        }

        public void setFinanceCheckState(int financeCheckState) {
            this.financeCheckState = financeCheckState;
        }

        public String getFinanceCheckMsg() {
            return financeCheckMsg;
        }

        public void setFinanceCheckMsg(String financeCheckMsg) {
            this.financeCheckMsg = financeCheckMsg;
        }

        public int getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }

        public String getFinanceCheckRemark() {
            return financeCheckRemark;
        }

        public void setFinanceCheckRemark(String financeCheckRemark) {
            this.financeCheckRemark = financeCheckRemark;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAfterSaleCheckDate() {
            return afterSaleCheckDate;
        }

        public void setAfterSaleCheckDate(String afterSaleCheckDate) {
            this.afterSaleCheckDate = afterSaleCheckDate;
        }

        public String getInspectionCheckRemark() {
            return inspectionCheckRemark;
        }

        public void setInspectionCheckRemark(String inspectionCheckRemark) {
            this.inspectionCheckRemark = inspectionCheckRemark;
        }

        public int getInspectionCheckState() {
            return inspectionCheckState;
        }

        public void setInspectionCheckState(int inspectionCheckState) {
            this.inspectionCheckState = inspectionCheckState;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

    }
}
