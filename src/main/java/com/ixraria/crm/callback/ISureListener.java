/*
 * Single no-argument callback, sure(), for one confirming action.
 */
package com.ixraria.crm.callback;

public interface ISureListener {
    void sure();
}
