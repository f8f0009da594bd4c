/*
 * Holds one order row for display, with customer, money and review fields plus a name and two int
 * type codes, and offers constructors that preset the name and the codes.
 */
package com.ixraria.crm.bean;

/**
 * Fields that no constructor sets start at 0, false or null, so a row built with only a name
 * carries no order data.
 */
public class OrderDetailBean {
    private String wechat;
    /**
     * The boolean fields named with an is prefix (isFaceTeach, isHistory, isSearchCustomer) get
     * accessors without it, such as isFaceTeach() and setFaceTeach, so their JavaBeans property
     * names drop the is.
     */
    private boolean isFaceTeach;
    /**
     * unreceivedMoney, receivedMoney and money are ints, while AddOrderBean keeps received and
     * unreceived amounts as Strings; no sum or difference among them is computed here.
     */
    private int unreceivedMoney;
    private boolean showContinueBtn;
    private String phone;
    private String expireDate;
    private int id;
    private String userName;
    private int receivedMoney;
    private String createDate;
    /**
     * checkState and checkStateMsg are separate fields, so setting the code does not change the
     * message.
     */
    private int checkState;
    private String orderNum;
    private int teamNum;
    private int money;
    private String name;//课程或者小班课名称
    private int itemType;//左边类型
    private int contentType;//右边类型
    private String checkStateMsg;//审核结果
    private int courseOrderId;//转课人CRM订单id
    private String courseOrderNumber;//转课人的单号
    private boolean isHistory;
    private boolean isSearchCustomer;//是否从搜索用户点进来的详细
    private int groupCourseOrderState;//跟单状态

    /**
     * Leaves every field at its default, including itemType and contentType at 0, unlike the
     * name-only constructor.
     */
    public OrderDetailBean() {
    }

    /**
     * Delegates to the three-argument constructor with fixed codes, so new OrderDetailBean("x")
     * gives name "x", itemType 11 and contentType 3, while the other fields stay at their
     * defaults.
     */
    public OrderDetailBean(String name) {
        this(name, 11, 3);
    }

    /**
     * Sets only the name and the two type codes; money, dates and ids must be filled through the
     * setters afterwards.
     */
    public OrderDetailBean(String name, int itemType, int contentType) {
        this.name = name;
        this.itemType = itemType;
        this.contentType = contentType;
    }

    public boolean isSearchCustomer() {
        return isSearchCustomer;
    }

    public void setSearchCustomer(boolean searchCustomer) {
        isSearchCustomer = searchCustomer;
    }

    public int getGroupCourseOrderState() {
        return groupCourseOrderState;
    }

    public void setGroupCourseOrderState(int groupCourseOrderState) {
        this.groupCourseOrderState = groupCourseOrderState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Stores any int; nothing ties itemType to the values the constructors use.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getCheckStateMsg() {
        return checkStateMsg;
    }

    public void setCheckStateMsg(String checkStateMsg) {
        this.checkStateMsg = checkStateMsg;
    }

    public String getCourseOrderNumber() {
        return courseOrderNumber;
    }

    public void setCourseOrderNumber(String courseOrderNumber) {
        this.courseOrderNumber = courseOrderNumber;
    }

    public int getCourseOrderId() {
        return courseOrderId;
    }

    public void setCourseOrderId(int courseOrderId) {
        this.courseOrderId = courseOrderId;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public boolean isFaceTeach() {
        return isFaceTeach;
    }

    public void setFaceTeach(boolean faceTeach) {
        isFaceTeach = faceTeach;
    }

    public int getUnreceivedMoney() {
        return unreceivedMoney;
    }

    public void setUnreceivedMoney(int unreceivedMoney) {
        this.unreceivedMoney = unreceivedMoney;
    }

    public boolean isShowContinueBtn() {
        return showContinueBtn;
    }

    public void setShowContinueBtn(boolean showContinueBtn) {
        this.showContinueBtn = showContinueBtn;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getReceivedMoney() {
        return receivedMoney;
    }

    public void setReceivedMoney(int receivedMoney) {
        this.receivedMoney = receivedMoney;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public void setTeamNum(int teamNum) {
        this.teamNum = teamNum;
    }

    public int getMoney() {
        return money;
    }

    /**
     * Like the other amounts, money is stored exactly as passed, including zero or negative
     * values.
     */
    public void setMoney(int money) {
        this.money = money;
    }
}
