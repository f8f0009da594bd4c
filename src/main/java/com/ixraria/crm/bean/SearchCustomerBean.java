/*
 * Holds one customer returned by a search: contact and identity details, education, address, and
 * several numeric ids and codes. Each value sits behind a matching getter and setter. The class
 * performs no validation or formatting, so Strings come out exactly as set, and ints read 0 until
 * they are assigned.
 */
package com.ixraria.crm.bean;

public class SearchCustomerBean {

    private String company;

    private String phone;
    private String extensionSource;
    /**
     * The int ids userId, dataSourceId, intentionId and highSeasId default to 0, so a missing id
     * cannot be told apart from an id of 0.
     */
    private int userId;
    private int dataSourceId;
    /**
     * intentionId and intentionName, like highSeasId and highSeas, are set independently, and
     * nothing here checks that a name belongs to its id.
     */
    private int intentionId;
    /**
     * state and sex are plain ints, so any int is accepted and no set of allowed codes is
     * enforced.
     */
    private int state;
    /**
     * createDate is a String here, whereas SearchCustomerOrderBean.DatasBean keeps its createDate
     * as a long, so moving a date between them needs a conversion.
     */
    private String createDate;
    private String name;
    private String intentionName;
    private String highSeas;
    private int sex;
    private int highSeasId;
    private String email;
    private String idCard;
    private String education;
    private String homeAddress;
    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getHighSeasId() {
        return highSeasId;
    }

    public void setHighSeasId(int highSeasId) {
        this.highSeasId = highSeasId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHighSeas() {
        return highSeas;
    }

    public void setHighSeas(String highSeas) {
        this.highSeas = highSeas;
    }

    public String getExtensionSource() {
        return extensionSource;
    }

    public void setExtensionSource(String extensionSource) {
        this.extensionSource = extensionSource;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(int dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(int intentionId) {
        this.intentionId = intentionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIntentionName() {
        return intentionName;
    }

    public void setIntentionName(String intentionName) {
        this.intentionName = intentionName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }
}
