package com.ixraria.crm.bean;

/**
 * A picked image: its path and the tag of the slot it belongs to.
 */
public class FileBean {
    private String tag;
    private String path;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
