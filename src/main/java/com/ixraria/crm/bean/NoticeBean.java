/*
 * Wraps one page of notices as nested DatasBean rows whose server fields map by name, while check
 * belongs to the list screen. A null datas, as when the key is absent, must be handled before
 * iterating.
 */
package com.ixraria.crm.bean;

import java.util.List;

/**
 * A page of notices, read by Gson from the server's answer. check is the list's own tick, not sent by the server.
 */
public class NoticeBean {
    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        private int id;
        private String title;
        private String content;
        /**
         * Dates stay as received strings and are not parsed or sorted here.
         */
        private String createDate;
        private String createUser;
        /**
         * readState is an int code with no meaning attached here; changing it through the setter
         * only alters this object.
         */
        private int readState;
        /**
         * A primitive boolean, so every freshly parsed row starts unticked, and only setCheck
         * changes it.
         */
        private boolean check;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public int getReadState() {
            return readState;
        }

        public void setReadState(int readState) {
            this.readState = readState;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
