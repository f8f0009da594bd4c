/*
 * Holds one phone entry: the number as a String and two long values, startDate and times, with
 * plain accessors and no logic; unset longs read as 0.
 */
package com.ixraria.crm.bean;

public class PhoneRecord {

    private String phone;
    private long startDate;
    private long times;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }
}
