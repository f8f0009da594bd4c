/*
 * Carries a customer's full personal profile, contact details, intention and three attached
 * pictures, each picture as an id paired with a URL. It only stores what setters or a deserializer
 * give it and checks nothing. Being Serializable, the whole object can be put into an Intent and
 * read back, so every field must keep a serializable type.
 */
package com.ixraria.crm.bean;

import java.io.Serializable;

/**
 * A customer's extended information; passed back as the extra "bean". Image URLs are "" when there is none.
 */
public class ExpandInfoBean implements Serializable {
    private String name;
    private String phone;
    /**
     * sex and marriage are stored as int codes; this class attaches no meaning to the numbers, and
     * an unset code reads as 0.
     */
    private int sex;
    /**
     * birthday and idCard are free strings; nothing here checks their format or that they agree
     * with each other.
     */
    private String birthday;
    private String idCard;
    private int marriage;
    private String nativePlace;
    private String homeAddress;
    private String company;
    private String officePhone;
    private String email;
    private String qq;
    private String wechat;
    private String emergencyContact;
    /**
     * intentId and intentName are set separately, so a caller changing one must update the other
     * itself.
     */
    private int intentId;
    private String intentName;
    /**
     * Each picture has an int id and a URL string; an unset id reads as 0 while its URL starts as
     * an empty string.
     */
    private int wechatImageId;
    /**
     * Starts as an empty string, not null, so a fresh bean can be read as having no picture
     * without a null check; the setter stores whatever it is given, null included.
     */
    private String wechatImageUrl = "";
    private int inchPhotoId;
    /**
     * Same empty-string start as wechatImageUrl, paired with inchPhotoId.
     */
    private String inchPhotoUrl = "";
    private int idCardPhotoId;
    private String idCardPhotoUrl = "";
    /**
     * Spelled haveWeChatImg, with accessors isHaveWeChatImg and setHaveWeChatImg, unlike
     * haveWechatImg in CustomerControlBean, so the two beans' field names differ in case.
     */
    private boolean haveWeChatImg;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public int getIntentId() {
        return intentId;
    }

    public void setIntentId(int intentId) {
        this.intentId = intentId;
    }

    public String getIntentName() {
        return intentName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public int getWechatImageId() {
        return wechatImageId;
    }

    public void setWechatImageId(int wechatImageId) {
        this.wechatImageId = wechatImageId;
    }

    public String getWechatImageUrl() {
        return wechatImageUrl;
    }

    public void setWechatImageUrl(String wechatImageUrl) {
        this.wechatImageUrl = wechatImageUrl;
    }

    public int getInchPhotoId() {
        return inchPhotoId;
    }

    public void setInchPhotoId(int inchPhotoId) {
        this.inchPhotoId = inchPhotoId;
    }

    public String getInchPhotoUrl() {
        return inchPhotoUrl;
    }

    public void setInchPhotoUrl(String inchPhotoUrl) {
        this.inchPhotoUrl = inchPhotoUrl;
    }

    public int getIdCardPhotoId() {
        return idCardPhotoId;
    }

    public void setIdCardPhotoId(int idCardPhotoId) {
        this.idCardPhotoId = idCardPhotoId;
    }

    public String getIdCardPhotoUrl() {
        return idCardPhotoUrl;
    }

    public void setIdCardPhotoUrl(String idCardPhotoUrl) {
        this.idCardPhotoUrl = idCardPhotoUrl;
    }

    public boolean isHaveWeChatImg() {
        return haveWeChatImg;
    }

    public void setHaveWeChatImg(boolean haveWeChatImg) {
        this.haveWeChatImg = haveWeChatImg;
    }
}
