/*
 * Data holder for one video row: an int id plus six text labels, each a String that stays null
 * until set. The labels are plain text, not ids, and nothing here checks or links them.
 */
package com.ixraria.crm.bean;

/**
 * One downloaded video of a customer.
 */
public class VideoDownloadBean {
    /**
     * The only int field, so the only one that reads 0 rather than null when never set.
     */
    private int id;
    private String videoName;
    private String intentName;
    private String subject;
    private String season;
    /**
     * section and chapter are separate labels; the class does not order or nest them.
     */
    private String section;
    private String chapter;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getIntentName() {
        return intentName;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }
}
