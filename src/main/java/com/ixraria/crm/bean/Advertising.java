/*
 * Models one page of a paged result as four paging counters plus a list of DatasBean entries, each
 * entry holding an app id, creator fields and four separate id and URL pairs.
 */
package com.ixraria.crm.bean;

import java.util.List;

/**
 * The paging counters and the list are independent fields; nothing here checks that datas.size()
 * matches pageSize or that currentPage stays within totalPage.
 */
public class Advertising {


    /**
     * datas : [{"appId":1,"createDate":"","createUser":"系统管理员","encloseId":0,"encloseNightId":0,"encloseNightUrl":"","encloseUrl":"","encloseXId":0,"encloseXNightId":0,"encloseXNightUrl":"","encloseXUrl":""}]
     * totalRow : 1
     * totalPage : 1
     * pageSize : 1
     * currentPage : 1
     */

    private int totalRow;
    private int totalPage;
    private int pageSize;
    private int currentPage;
    /**
     * datas is null until setDatas runs, and getDatas then returns that same list reference, so a
     * caller that modifies the returned list changes this object's contents too.
     */
    private List<DatasBean> datas;

    public int getTotalRow() {
        return totalRow;
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that list
     * show through getDatas.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Declared static so an entry can be created on its own, without an enclosing Advertising
     * instance.
     */
    public static class DatasBean {
        /**
         * appId : 1
         * createDate :
         * createUser : 系统管理员
         * encloseId : 0
         * encloseNightId : 0
         * encloseNightUrl :
         * encloseUrl :
         * encloseXId : 0
         * encloseXNightId : 0
         * encloseXNightUrl :
         * encloseXUrl :
         */

        private int appId;
        /**
         * createDate is held as a String and is never parsed or checked here.
         */
        private String createDate;
        private String createUser;
        /**
         * The four enclose groups (plain, Night, X, XNight) each pair an int id with a String URL;
         * each pair is two separate fields, so nothing keeps an id and its URL in step.
         */
        private int encloseId;
        private int encloseNightId;
        private String encloseNightUrl;
        private String encloseUrl;
        private int encloseXId;
        private int encloseXNightId;
        private String encloseXNightUrl;
        private String encloseXUrl;

        /**
         * The accessors are listed in a different order than the fields; each one still reads or
         * writes only its own field.
         */
        public int getEncloseXId() {
            return encloseXId;
        }

        public void setEncloseXId(int encloseXId) {
            this.encloseXId = encloseXId;
        }

        public int getEncloseXNightId() {
            return encloseXNightId;
        }

        public void setEncloseXNightId(int encloseXNightId) {
            this.encloseXNightId = encloseXNightId;
        }

        public int getEncloseNightId() {
            return encloseNightId;
        }

        public void setEncloseNightId(int encloseNightId) {
            this.encloseNightId = encloseNightId;
        }

        public String getEncloseUrl() {
            return encloseUrl;
        }

        public void setEncloseUrl(String encloseUrl) {
            this.encloseUrl = encloseUrl;
        }

        public int getAppId() {
            return appId;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public String getEncloseNightUrl() {
            return encloseNightUrl;
        }

        public void setEncloseNightUrl(String encloseNightUrl) {
            this.encloseNightUrl = encloseNightUrl;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public int getEncloseId() {
            return encloseId;
        }

        public void setEncloseId(int encloseId) {
            this.encloseId = encloseId;
        }

        public String getEncloseXUrl() {
            return encloseXUrl;
        }

        public void setEncloseXUrl(String encloseXUrl) {
            this.encloseXUrl = encloseXUrl;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getEncloseXNightUrl() {
            return encloseXNightUrl;
        }

        public void setEncloseXNightUrl(String encloseXNightUrl) {
            this.encloseXNightUrl = encloseXNightUrl;
        }
    }
}
