/*
 * Holds two shared string constants: the token written in place of line breaks, and an app ID.
 */
package com.ixraria.crm.util.constants;

public class Constant {
    /**
     * 存放换行符<br/>已化成占位符{<!--;}
     */
    public static final String ENTER_REPLACE = "{<!--;}";

    /**
     * bugly的ID
     */
    public static final String BUGLY_CRM = "YOUR_BUGLY_APP_ID";
}
