/*
 * Shows the tip layout with a title, set later through setTvTitle, and one button. The button runs
 * the listener from setActionLisenter, if there is one, and then cancels the dialog. Both setters
 * return the dialog so calls can be chained.
 */
package com.ixraria.crm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixraria.crm.R;

import java.util.Objects;

/**
 * Tip dialog with a title and one button; the button runs its optional listener, then cancels.
 */
public class CustomDialogTipBtn extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView sureText;

    private View.OnClickListener actionLisenter;

    public CustomDialogTipBtn(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_tip_btn);
        tvTitle = findViewById(R.id.tv_title);
        sureText = findViewById(R.id.sure_text);
        sureText.setOnClickListener(this);
        Objects.requireNonNull(this.getWindow()).setDimAmount(0.4f);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sure_text) {
            // The listener runs while the dialog is still showing; cancel then runs any cancel
            // listener and dismisses.
            if (actionLisenter != null)
                actionLisenter.onClick(view);
            cancel();
        }
    }

    public CustomDialogTipBtn setTvTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CustomDialogTipBtn setActionLisenter(View.OnClickListener actionLisenter) {
        this.actionLisenter = actionLisenter;
        return this;
    }

    /**
     * Gives callers the title view itself for changes beyond its text.
     */
    public TextView getTvTitle() {
        return tvTitle;
    }
}
