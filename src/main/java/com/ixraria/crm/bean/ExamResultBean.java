/*
 * Holds one exam entry as year, intention name and subject strings with a whole-number score;
 * values are stored without checks.
 */
package com.ixraria.crm.bean;

/**
 * One exam score of a customer.
 */
public class ExamResultBean {
    private String year;
    private String intentName;
    private String subject;
    /**
     * An int, so fractional scores cannot be held, and an unset score reads as 0.
     */
    private int score;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
