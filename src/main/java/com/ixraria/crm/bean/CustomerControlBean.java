/*
 * Holds one customer's contact, tracking and personal details as plain fields with getters and
 * setters. No method computes or checks anything, so every value is exactly what the last setter
 * or deserializer put there. Being Serializable, an instance can travel whole inside an Intent
 * extra, so every field type must stay serializable for that to keep working.
 */
package com.ixraria.crm.bean;

import java.io.Serializable;

/**
 * One customer of the customer console lists; passed on as the extra "bean".
 */
public class CustomerControlBean implements Serializable {
    private int id;
    private String name;
    private String phone;
    /**
     * Kept beside phone as a separate string; nothing in this class derives one from the other, so
     * both must be set.
     */
    private String hidePhone;
    private String wechat;
    private String company;
    private String trackProgress;
    /**
     * The three day counters are plain ints that read 0 when unset; this class never relates them
     * to each other or checks their range.
     */
    private int absoluteDay;
    private int slideDay;
    private int surplusTrackDay;
    /**
     * Dates are held as strings exactly as received and are never parsed here, so any format check
     * happens wherever they are read.
     */
    private String createDate;
    private String intentionName;
    private String idCard;
    private String birthday;
    /**
     * A primitive boolean, so an unset value reads as false rather than unknown.
     */
    private boolean haveWechatImg;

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

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTrackProgress() {
        return trackProgress;
    }

    public void setTrackProgress(String trackProgress) {
        this.trackProgress = trackProgress;
    }

    public int getAbsoluteDay() {
        return absoluteDay;
    }

    public void setAbsoluteDay(int absoluteDay) {
        this.absoluteDay = absoluteDay;
    }

    public int getSlideDay() {
        return slideDay;
    }

    public void setSlideDay(int slideDay) {
        this.slideDay = slideDay;
    }

    public int getSurplusTrackDay() {
        return surplusTrackDay;
    }

    public void setSurplusTrackDay(int surplusTrackDay) {
        this.surplusTrackDay = surplusTrackDay;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIntentionName() {
        return intentionName;
    }

    public void setIntentionName(String intentionName) {
        this.intentionName = intentionName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public boolean isHaveWechatImg() {
        return haveWechatImg;
    }

    public void setHaveWechatImg(boolean haveWechatImg) {
        this.haveWechatImg = haveWechatImg;
    }
}
