/*
 * Single callback a status layout calls when the user asks to retry.
 */
package com.ixraria.crm.statuslayout;

public interface OnRetryListener {
    void onRetry();
}
