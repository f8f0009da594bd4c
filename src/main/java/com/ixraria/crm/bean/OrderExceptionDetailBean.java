/*
 * Holds one order's detail as a mutable data holder. The outer object carries order-level ids,
 * names, links and int flags, and a nested FinanceOrderBean reached through financeOrder carries
 * the payer and money figures. Every member is a plain field with a getter and setter, and nothing
 * is computed, validated or cross-checked. Each getter therefore returns exactly what the last
 * setter stored, or the Java default if no setter ran: 0 for int and long, null for String and for
 * the nested object. Callers must set financeOrder before reading through it.
 */
package com.ixraria.crm.bean;

public class OrderExceptionDetailBean {
    /**
     * id and editFlag are primitive ints, so an unset value reads as 0 and cannot be told apart
     * from a stored 0.
     */
    private int  id;
    private int  editFlag;

    public int getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    /**
     * financeOrder starts null, so getFinanceOrder().getUserName() on a fresh instance throws
     * NullPointerException.
     */
    private FinanceOrderBean financeOrder;
    /**
     * Each names field and its like-named ids field (subjectNames with subjectIds, sectionNames
     * with sectionIds, and so on) is a separate String. The setters do not keep them in step, so
     * whoever fills the bean must set both.
     */
    private String subjectNames;
    private String sectionNames;
    private String intentionNames;
    private String orderNumber ;

    public String getExamSeasonNames() {
        return examSeasonNames;
    }

    public void setExamSeasonNames(String examSeasonNames) {
        this.examSeasonNames = examSeasonNames;
    }

    private String examSeasonNames;

    private String classNames;
    private String expireDate;
    private String saleRemark;
    /**
     * Every id group is held as a single String rather than a list. The bean does no splitting or
     * parsing, so whatever format the producer writes is passed through unchanged.
     */
    private String topicIntentionIds;
    private String subjectIds;
    private String intentionIds;
    private String topicSubjectIds;
    private String sectionIds;
    private String classIds;
    private String examSeasonIds;
    private String paymentUrl;
    private String receiptUrl;
    private String classTypeIds;

    public String getClassTypeIds() {
        return classTypeIds;
    }

    public void setClassTypeIds(String classTypeIds) {
        this.classTypeIds = classTypeIds;
    }

    public String getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getExamSeasonIds() {
        return examSeasonIds;
    }

    public void setExamSeasonIds(String examSeasonIds) {
        this.examSeasonIds = examSeasonIds;
    }

    public String getClassIds() {
        return classIds;
    }

    public void setClassIds(String classIds) {
        this.classIds = classIds;
    }

    /**
     * recordType, isSentTopic and isAudition are ints rather than booleans, so the setters accept
     * any int value, not just 0 and 1.
     */
    private int recordType;
    private int isSentTopic;

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getTopicIntentionIds() {
        return topicIntentionIds;
    }

    public void setTopicIntentionIds(String topicIntentionIds) {
        this.topicIntentionIds = topicIntentionIds;
    }

    public int getIsSentTopic() {
        return isSentTopic;
    }

    public void setIsSentTopic(int isSentTopic) {
        this.isSentTopic = isSentTopic;
    }

    public String getSaleRemark() {
        return saleRemark;
    }

    public void setSaleRemark(String saleRemark) {
        this.saleRemark = saleRemark;
    }

    public String getClassNames() {
        return classNames;
    }

    public void setClassNames(String classNames) {
        this.classNames = classNames;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(String subjectNames) {
        this.subjectNames = subjectNames;
    }

    public String getTopicSubjectIds() {
        return topicSubjectIds;
    }

    public void setTopicSubjectIds(String topicSubjectIds) {
        this.topicSubjectIds = topicSubjectIds;
    }

    public String getSectionNames() {
        return sectionNames;
    }

    public void setSectionNames(String sectionNames) {
        this.sectionNames = sectionNames;
    }

    public FinanceOrderBean getFinanceOrder() {
        return financeOrder;
    }

    /**
     * Stores the given reference as is, so later changes made through that same FinanceOrderBean
     * object are visible through getFinanceOrder.
     */
    public void setFinanceOrder(FinanceOrderBean financeOrder) {
        this.financeOrder = financeOrder;
    }

    private int isAudition;

    public int getIsAudition() {
        return isAudition;
    }

    public void setIsAudition(int isAudition) {
        this.isAudition = isAudition;
    }

    public String getSectionIds() {
        return sectionIds;
    }

    public void setSectionIds(String sectionIds) {
        this.sectionIds = sectionIds;
    }

    public String getIntentionIds() {
        return intentionIds;
    }

    public void setIntentionIds(String intentionIds) {
        this.intentionIds = intentionIds;
    }

    public String getIntentionNames() {
        return intentionNames;
    }

    public void setIntentionNames(String intentionNames) {
        this.intentionNames = intentionNames;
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

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    /**
     * Declared static, so it can be created without an outer instance as new
     * OrderExceptionDetailBean.FinanceOrderBean().
     */
    public static class FinanceOrderBean{

        private String userWeChat;
        private int id;
        private int userId;
        private String userName;
        private String expiryTime;
        /**
         * Both money amounts are ints with no unit handling or totals here, and values above
         * 2147483647 cannot be held. A total such as 300 received plus 200 unreceived (500) has to
         * be summed by the caller.
         */
        private int receivedMoney;
        private int unreceivedMoney;
        private int isFaceTeaching;

        private int userState;

        public String getUserWeChat() {
            return userWeChat;
        }

        public void setUserWeChat(String userWeChat) {
            this.userWeChat = userWeChat;
        }

        public int getUnreceivedMoney() {
            return unreceivedMoney;
        }

        public void setUnreceivedMoney(int unreceivedMoney) {
            this.unreceivedMoney = unreceivedMoney;
        }

        public int getIsFaceTeaching() {
            return isFaceTeaching;
        }

        public void setIsFaceTeaching(int isFaceTeaching) {
            this.isFaceTeaching = isFaceTeaching;
        }

        public int getUserState() {
            return userState;
        }

        public void setUserState(int userState) {
            this.userState = userState;
        }

        /**
         * userPhone is a long, so it holds digits only: a leading zero or a '+' cannot be kept,
         * and an unset phone reads as 0.
         */
        private long userPhone;

        public long getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(long userPhone) {
            this.userPhone = userPhone;
        }

        public String getExpiryTime() {
            return expiryTime;
        }

        public void setExpiryTime(String expiryTime) {
            this.expiryTime = expiryTime;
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

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getReceivedMoney() {
            return receivedMoney;
        }

        public void setReceivedMoney(int receivedMoney) {
            this.receivedMoney = receivedMoney;
        }
    }
}
