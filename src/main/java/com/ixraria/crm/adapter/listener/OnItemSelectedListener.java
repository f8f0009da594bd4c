/*
 * Callback that reports the view and position of the newly selected item.
 */
package com.ixraria.crm.adapter.listener;

import android.view.View;

@FunctionalInterface
public interface OnItemSelectedListener {
    void onItemSelected(View v, int selectedPosition);
}
