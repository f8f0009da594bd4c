/*
 * Builds, without showing, a title-less loading dialog with a given message.
 */
package com.ixraria.crm.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixraria.crm.R;

/**
 * 加载中对话框
 */
public class LoadDialog {

    public Dialog loadDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.load_dialog_layout, null);
        TextView load_msg_text = view.findViewById(R.id.load_msg_text);
        load_msg_text.setText(msg);
        Dialog dialog = new Dialog(context);
        // Requesting the window feature has to happen before setContentView, or the platform
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Touches outside do not dismiss the dialog; the Back key can still cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
