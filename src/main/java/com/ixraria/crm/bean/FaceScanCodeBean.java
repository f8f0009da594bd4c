/*
 * Wraps one page of sessions as a list of nested DatasBean rows. Gson fills fields by name, so
 * renaming a field stops it from being filled unless a name mapping is added.
 */
package com.ixraria.crm.bean;

import java.util.List;

/**
 * A page of face-to-face sessions, read by Gson from the server's answer.
 */
public class FaceScanCodeBean {
    /**
     * Null until set or filled, for example when the answer has no datas key, so readers must
     * check before iterating.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static, so a row can be created on its own without an enclosing FaceScanCodeBean.
     */
    public static class DatasBean {
        private int id;
        private String areaName;
        /**
         * Start and end dates are kept as the received strings and are never compared or parsed
         * here.
         */
        private String startDate;
        private String endDate;
        private String intentionAndSubject;
        private String teacherName;
        /**
         * allowScan and lookState are int codes; this class gives the values no meaning, and an
         * absent code reads as 0.
         */
        private int allowScan;
        private int lookState;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getIntentionAndSubject() {
            return intentionAndSubject;
        }

        public void setIntentionAndSubject(String intentionAndSubject) {
            this.intentionAndSubject = intentionAndSubject;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getAllowScan() {
            return allowScan;
        }

        public void setAllowScan(int allowScan) {
            this.allowScan = allowScan;
        }

        public int getLookState() {
            return lookState;
        }

        public void setLookState(int lookState) {
            this.lookState = lookState;
        }
    }
}
