package com.ixraria.crm.bean;

import java.util.List;

/**
 * The message posted on EventBus: a code saying what happened, and the chosen items, tab or id.
 */
public class EventBusBean {
    private int code;
    private List<BottomDialogDataBean> list;
    private int tab;
    private int id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<BottomDialogDataBean> getList() {
        return list;
    }

    public void setList(List<BottomDialogDataBean> list) {
        this.list = list;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
