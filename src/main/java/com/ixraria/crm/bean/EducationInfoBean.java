/*
 * Carries three free-text strings for one education record, with plain getters and setters and no
 * checks; an unset field reads as null.
 */
package com.ixraria.crm.bean;

/**
 * One education record of a customer.
 */
public class EducationInfoBean {
    private String education;
    private String certificate;
    private String major;

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
}
