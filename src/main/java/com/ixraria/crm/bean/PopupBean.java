/*
 * Tree-shaped data holder: each item carries an id, a full and a short name, a click flag and an
 * optional list of child items of the same type, so one class serves both a parent entry and its
 * children.
 */
package com.ixraria.crm.bean;

import java.util.List;

/**
 * An intention with its subjects, for the study report's title popup.
 */
public class PopupBean {
    private int id;
    private String name;
    private String shortName;
    /**
     * Stored flag only, false until set; no method here toggles it or updates the children.
     */
    private boolean click;
    /**
     * Null until set; setList keeps the very list passed in.
     */
    private List<PopupBean> list;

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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public List<PopupBean> getList() {
        return list;
    }

    public void setList(List<PopupBean> list) {
        this.list = list;
    }
}
