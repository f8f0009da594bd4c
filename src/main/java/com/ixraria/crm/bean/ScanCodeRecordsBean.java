/*
 * Holds one page of sign-in rows as a list of the nested DatasBean type, with no logic beyond
 * getters and setters.
 */
package com.ixraria.crm.bean;

import java.util.List;

/**
 * A page of face-to-face sign-in records, read by Gson from the server's answer.
 */
public class ScanCodeRecordsBean {
    /**
     * Null until set, so a reader must check for null before looping; an empty list and a missing
     * list are different cases.
     */
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static, so instances are built on their own without an enclosing ScanCodeRecordsBean; each
     * holds one row, with text fields null and the two int fields 0 until set.
     */
    public static class DatasBean {
        private int id;
        private String userName;
        private String phone;
        private String signDate;
        private String teacherName;
        private String sectionName;
        /**
         * Held as plain text, separate from state; nothing here ties one to the other.
         */
        private String errorReason;
        /**
         * An int code kept as given, 0 until set; this class gives no meaning to any value.
         */
        private int state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getSectionName() {
            return sectionName;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getErrorReason() {
            return errorReason;
        }

        public void setErrorReason(String errorReason) {
            this.errorReason = errorReason;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
