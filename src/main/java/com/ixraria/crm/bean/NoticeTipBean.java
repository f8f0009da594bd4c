package com.ixraria.crm.bean;

/**
 * The count of unread notices, read by Gson.
 */
public class NoticeTipBean {
    private int unread;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
