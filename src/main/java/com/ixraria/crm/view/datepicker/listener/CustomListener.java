package com.ixraria.crm.view.datepicker.listener;

import android.view.View;

/**
 * Called once with the inflated picker layout, so the caller can wire its own buttons.
 */
public interface CustomListener {
    void customLayout(View v);
}
