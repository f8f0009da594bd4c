package com.ixraria.crm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixraria.crm.R;

import java.util.Objects;

/**
 * Empty, see-through dialog: while shown it takes every touch, without dimming what lies beneath.
 */
public class CustomDialogNull extends Dialog {

    public CustomDialogNull(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        setContentView(new View(context));
        setCancelable(false);
        Objects.requireNonNull(this.getWindow()).setDimAmount(0f);
    }
}
