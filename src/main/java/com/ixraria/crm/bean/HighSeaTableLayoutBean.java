/*
 * Holds either a customer row with the counters of the sea it came from, or a single key/value
 * pair for a table cell. The class does not enforce which set of fields is in use, so the unused
 * ones stay null or 0. It is Serializable so it can ride in an Intent extra, which requires every
 * field type to stay serializable.
 */
package com.ixraria.crm.bean;

import java.io.Serializable;

/**
 * The customer picked from a high sea with the sea's counters; also one key/value row of the table. Passed on as the extra "bean".
 */
public class HighSeaTableLayoutBean implements Serializable {
    /**
     * Kept apart from highSeasId below; nothing links the two.
     */
    private int id;
    private String name;
    private String phone;
    private String company;
    private String email;
    private int intentId;
    private String intentName;
    private String createDate;
    /**
     * Kept as the received text; no lookup turns it into an id here.
     */
    private String extensionSource;
    private int highSeasId;
    /**
     * The four counters are plain ints that default to 0 and are never summed or compared here, so
     * any total or difference is worked out by the reader.
     */
    private int extractTotal;
    private int userNoTracked;
    private int naughty;
    private int altogetherNaughty;
    /**
     * key and value serve the table-row use; both are strings, so numbers shown in a row must be
     * turned into text by whoever fills it.
     */
    private String key;
    private String value;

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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExtensionSource() {
        return extensionSource;
    }

    public void setExtensionSource(String extensionSource) {
        this.extensionSource = extensionSource;
    }

    public int getHighSeasId() {
        return highSeasId;
    }

    public void setHighSeasId(int highSeasId) {
        this.highSeasId = highSeasId;
    }

    public int getExtractTotal() {
        return extractTotal;
    }

    public void setExtractTotal(int extractTotal) {
        this.extractTotal = extractTotal;
    }

    public int getUserNoTracked() {
        return userNoTracked;
    }

    public void setUserNoTracked(int userNoTracked) {
        this.userNoTracked = userNoTracked;
    }

    public int getNaughty() {
        return naughty;
    }

    public void setNaughty(int naughty) {
        this.naughty = naughty;
    }

    public int getAltogetherNaughty() {
        return altogetherNaughty;
    }

    public void setAltogetherNaughty(int altogetherNaughty) {
        this.altogetherNaughty = altogetherNaughty;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
