package com.ixraria.crm.bean;

import java.io.Serializable;

/**
 * What the user typed on the login and reset screens; passed on as the extra "bean".
 */
public class UserInfo implements Serializable {
    private String phone;
    private String pwd;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
