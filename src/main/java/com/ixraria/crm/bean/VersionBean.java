/*
 * Holds a version check result: the change log, version number, download url and two flags. It
 * implements Serializable, so the whole object can be put in a Bundle and read back as a copy on
 * the other side.
 */
package com.ixraria.crm.bean;

import java.io.Serializable;

/**
 * The version check's answer; handed to UpdateDialogFragment in a Bundle.
 */
public class VersionBean implements Serializable {
    private String versionLog;
    private String versionNum;
    private String url;
    /**
     * forceUpdate and update are set on their own; nothing here makes one imply the other, so a
     * reader must check both.
     */
    private boolean forceUpdate;
    private boolean update;

    public String getVersionLog() {
        return versionLog;
    }

    public void setVersionLog(String versionLog) {
        this.versionLog = versionLog;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}
