/*
 * Inflates the screenshot layout, loads the image file at the given path into it, and sends both
 * clicks through one onClick. The action button only forwards the click to the listener from
 * setActionListener, so the dialog stays open unless that listener closes it. The close icon calls
 * cancel, which also runs any cancel listener before dismissing.
 */
package com.ixraria.crm.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixraria.crm.R;
import com.ixraria.crm.util.GlideUtil;

import java.io.File;
import java.util.Objects;

/**
 * Shows a screenshot just taken, with a "feedback" action; the action's listener decides whether
 * to close the dialog. The close icon only cancels.
 */
public class CustomDialogScreen extends Dialog implements View.OnClickListener {

    private ImageView ivScreen;
    private TextView tvAction;
    private ImageView ivClose;

    private View.OnClickListener actionListener;

    public CustomDialogScreen(@NonNull Activity context, String path) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_screen);
        ivScreen = findViewById(R.id.iv_screen);
        tvAction = findViewById(R.id.tv_action);
        ivClose = findViewById(R.id.iv_close);
        tvAction.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // A light 0.2 dim keeps the screen behind the screenshot visible.
        Objects.requireNonNull(this.getWindow()).setDimAmount(0.2f);

        GlideUtil.loadFile(context, new File(path), ivScreen, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_action:
                // With no listener set, the action button does nothing.
                if (actionListener != null)
                    actionListener.onClick(view);
                break;
            case R.id.iv_close:
                cancel();
                break;
        }
    }

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }
}
