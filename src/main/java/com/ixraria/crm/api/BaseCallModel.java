package com.ixraria.crm.api;

/**
 * Decrypted reply {"code", "msg", "data"}, parsed by Gson.
 */
public class BaseCallModel<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
