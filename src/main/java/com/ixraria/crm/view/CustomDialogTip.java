/*
 * Shows the given text in the tip layout, over a 0.4 dim, with one button that closes the dialog.
 */
package com.ixraria.crm.view;

import android.content.Context;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixraria.crm.R;

import java.util.Objects;

/**
 * Tip dialog: a message and one button that closes it.
 */
public class CustomDialogTip extends Dialog {

    private TextView tvContent;
    private TextView sureText;

    public CustomDialogTip(@NonNull Context context, String content) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_tip);
        tvContent = findViewById(R.id.tv_content);
        sureText = findViewById(R.id.sure_text);
        tvContent.setText(content);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls dismiss, not cancel, so an OnCancelListener is not run, but an
                // OnDismissListener is.
                dismiss();
            }
        });
        Objects.requireNonNull(this.getWindow()).setDimAmount(0.4f);
    }
}
