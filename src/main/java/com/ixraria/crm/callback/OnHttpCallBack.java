/*
 * Generic result callback, where the coded onFail overload does nothing unless overridden.
 */
package com.ixraria.crm.callback;

public interface OnHttpCallBack<T> {

    void onSuccess(T data);

    void onFail(String msg);

    default void onFail(int code, String msg) {
    }
}
