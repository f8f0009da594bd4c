package com.ixraria.crm.util.constants;

/**
 * 类说明：正则表达式字符串常量
 */
public class RegexConstants {

    /**
     * 用户标题内容：1-40位字符
     */
    public static final String REGEX_TITLE = ".{1,40}";
    /**
     * 用户填写的描述内容：1-300位字符
     */
    public static final String REGEX_DESC = ".{1,300}";
    /**
     * 用户填写的昵称内容：1-10位字符
     */
    public static final String REGEX_NICK_NAME = ".{1,10}";
    /**
     * 用户填写手机号的内容：以1开头的11位数字
     */
    public static final String REGEX_MOBILE = "1[3456789]\\d{9}";
    /**
     * 用户填写的密码内容：6-18位字符
     */
    public static final String REGEX_PASSWORD = ".{6,18}";
    /**
     * 用户填写的建议内容：1-300位字符
     */
    public static final String REGEX_SUGGEST = ".{1,300}";
    /**
     * 用户填写验证码的内容：5-6位数字
     */
    public static final String REGEX_VERIFICATION_CODE = "\\d{5,6}";


}
