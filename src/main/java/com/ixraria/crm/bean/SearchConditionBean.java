/*
 * Mutable carrier bundling paging, filter values and two request paths into one object, so a
 * caller passes a single argument instead of many. It holds no logic: each setter stores its value
 * as given. Because the ints read 0 and the Strings null until set, a filter left unset looks the
 * same here as one set to 0 or to null, and a reader has to treat those values as "no filter" on
 * its own.
 */
package com.ixraria.crm.bean;

/**
 * The search conditions and request paths a screen hands to its presenter and model.
 */
public class SearchConditionBean {
    /**
     * False until set; this class does not use it to pick between the two paths below.
     */
    private boolean byUser;
    /**
     * authorityUrl and visitUrl are two plain strings, both null until set; nothing here checks or
     * joins them.
     */
    private String authorityUrl;
    private String visitUrl;
    /**
     * No range check: 0, negative and very large pages are all stored as given.
     */
    private int page;
    private int userId;
    private String name;
    private String phone;
    private String orderNumber;
    /**
     * schoolId, departmentId, checkState and status are plain ints with no checks; an unset one
     * reads 0.
     */
    private int schoolId;
    private int departmentId;
    private int checkState;
    private int status;
    /**
     * Free text, null until set, with no trimming or length limit.
     */
    private String remark;
    private int subjectId;
    /**
     * subjectId and examSeasonId, like the other ints, hold 0 when a screen does not set them.
     */
    private int examSeasonId;

    public boolean isByUser() {
        return byUser;
    }

    public void setByUser(boolean byUser) {
        this.byUser = byUser;
    }

    public String getAuthorityUrl() {
        return authorityUrl;
    }

    public void setAuthorityUrl(String authorityUrl) {
        this.authorityUrl = authorityUrl;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getExamSeasonId() {
        return examSeasonId;
    }

    public void setExamSeasonId(int examSeasonId) {
        this.examSeasonId = examSeasonId;
    }
}
