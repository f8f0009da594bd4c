/*
 * Callbacks that receive a view and an int id when it is shown or hidden.
 */
package com.ixraria.crm.statuslayout;

import android.view.View;

public interface OnShowHideViewListener {
    void onShowView(View view, int id);
    void onHideView(View view, int id);
}
