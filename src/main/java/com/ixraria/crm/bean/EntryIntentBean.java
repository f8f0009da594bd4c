/*
 * Collects the typed name and phone plus three picked ids for a new intention customer; the
 * setters store values unchecked.
 */
package com.ixraria.crm.bean;

/**
 * What is typed to enter an intention customer.
 */
public class EntryIntentBean {
    private String name;
    private String phone;
    /**
     * The ids are primitive ints, so a choice never made reads as 0, not null, and nothing here
     * tells 0 apart from a real id.
     */
    private int highSeasId;
    private int dateSourceId;
    private int intentionId;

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

    public int getHighSeasId() {
        return highSeasId;
    }

    public void setHighSeasId(int highSeasId) {
        this.highSeasId = highSeasId;
    }

    public int getDateSourceId() {
        return dateSourceId;
    }

    public void setDateSourceId(int dateSourceId) {
        this.dateSourceId = dateSourceId;
    }

    public int getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(int intentionId) {
        this.intentionId = intentionId;
    }
}
