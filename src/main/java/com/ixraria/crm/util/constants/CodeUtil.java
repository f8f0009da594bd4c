/*
 * Gathers fixed int codes in one class: request codes for screens that return a choice or ask for
 * a list refresh, and levels for toast messages. The values fall into bands: 0 to 4 for toast
 * levels, 5 to 23 for choices and returns, 995 to 999 for list refreshes after audits or records,
 * and 1024 for picking an image.
 */
package com.ixraria.crm.util.constants;

/**
 * Holds only public static final int fields, so each is a compile-time constant. Every value here
 * is distinct, so an int maps back to exactly one name; for example TOAST_SUCCESS is 1 even though
 * it is declared after 4, and CHOOSE_PROJECT is 5. A new code should stay clear of the bands
 * already in use.
 */
public class CodeUtil {
    /**
     * 未开课预约销售提示
     */
    public static final int ABNORMAL_CUSTOMER_CHECK = 996;

    /**
     * 审核成功刷新列表
     */
    public static final int ABNORMAL_CUSTOMER_SCHOOL = 997;
    /**
     * 复审成功刷新列表
     */
    public static final int REFRESH_AUDIT_LIST = 998;
    /**
     * 预约销售流程记录成功刷新列表
     */
    public static final int REFRESH_PERSON_RECORD = 999;
    /**
     *财务审核通过
     */
    public static final int FINANCE_TEAM_CHECK_SUCEESS = 995;
    /**
     * 选择图片请求码
     */
    public static final int CHOOSE_IMG_REQUEST_CODE = 1024;

    /**
     * 客户资料界面，获取数据之后通知列表更改界面信息
     */
    public static final int CUSTOMER_INFO_REQUEST_CODE = 21;
    /**
     * 客户资料界面，添加追踪信息
     */
    public static final int OPEN_SUCCESS_REQUEST_CODE = 22;

    /**
     * 疑难杂症通知列表刷新信息
     */
    public static final int NAUGHTY_CUSTOMER_SUCCESS = 23;

    /**
     * 高海界面选择项目
     */
    public static final int CHOOSE_PROJECT = 5;
    /**
     * 选择科目
     */
    public static final int CHOOSE_SUBJECT = 6;
    /**
     * 选择考季
     */
    public static final int CHOOSE_SEASON = 7;
    /**
     * 选择班型
     */
    public static final int CHOOSE_CLASS_TYPE = 8;
    /**
     * 选择班次
     */
    public static final int CHOOSE_CLASS = 9;
    /**
     * 选择阶段
     */
    public static final int CHOOSE_STAGE = 10;
    /**
     * 高海选择学年
     */
    public static final int HIGHSEA_CHOOSE_YEAR =11;
    /**
     * 高海选择项目
     */
    public static final int HIGHSEA_CHOOSE_PROJECT =12;
    /**
     * 高海选择科目
     */
    public static final int HIGHSEA_CHOOSE_SUBJECT =13;
    /**
     * 高海选择性别
     */
    public static final int HIGHSEA_CHOOSE_SEX =14;
    /**
     * 高海选择婚否
     */
    public static final int HIGHSEA_CHOOSE_MARRY =15;
    /**
     * 高海选择学历
     */
    public static final int HIGHSEA_CHOOSE_EDUCATION =16;
    /**
     * 高海选择证件
     */
    public static final int HIGHSEA_CHOOSE_CERTIFICATE =17;
    /**
     * 选择高海
     */
    public static final int CHOOSE_HIGH_SEA =18;
    /**
     * 客户资料界面，选择意向请求码
     */
    public static final int CHOOSE_INTENT = 19;
    /**
     * 品项选择来源
     */
    public static final int CHOOSE_SOURCE = 20;

    /**
     * Toast 0-Error
     */
    public static final int TOAST_ERROR = 0;

    /**
     * Toast 2-Info
     */
    public static final int TOAST_INFO = 2;
    /**
     * Toast 3-Wran
     */
    public static final int TOAST_WRAN = 3;
    /**
     * Toast 4-Normal
     */
    public static final int TOAST_NOMAL = 4;
    /**
     * Toast 1-Success
     */
    public static final int TOAST_SUCCESS = 1;


}
