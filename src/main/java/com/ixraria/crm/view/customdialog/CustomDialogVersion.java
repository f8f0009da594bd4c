/*
 * Shows a two-button message dialog. The constructor inflates its layout and binds the content and
 * button views. Callers then set the texts and optional listeners. Pressing either button runs
 * that button's listener and then cancels the dialog.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraria.crm.R;

import java.util.Objects;

public class CustomDialogVersion extends Dialog {



    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.right_text)
    TextView rightText;

    /**
     * Optional; while it is null, the left button only cancels the dialog.
     */
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public CustomDialogVersion(@NonNull Context context) {
        super(context);
        setContentView(R.layout.custome_dialog_version);
        // Binding must come after setContentView because the views are looked up inside the
        // window's content. The text setters below rely on contentText, leftText and rightText
        // being bound here.
        ButterKnife.bind(this);

        Window window = getWindow();
        // requireNonNull throws at once if the dialog has no window. A dim amount of 0.2 only
        // lightly darkens what is behind the dialog, on a scale from 0 (no dim) to 1 (fully dark).
        Objects.requireNonNull(window).setDimAmount(0.2f);

    }

    @OnClick({R.id.left_text, R.id.right_text})
    public void onViewClicked(View view) {
        // The listener runs before cancel, so it sees the dialog still showing. cancel then
        // notifies any cancel listener as well as dismissing. Any id that matches neither case has
        // no effect.
        switch (view.getId()) {
            case R.id.left_text:
                if (leftListener != null) {
                    leftListener.onClick(view);
                }
                cancel();
                break;
            case R.id.right_text:
                if (rightListener != null) {
                    rightListener.onClick(view);
                }
                cancel();
                break;
        }
    }


    public void setTvContent(String s) {
        contentText.setText(s);
    }

    public View.OnClickListener getLeftListener() {
        return leftListener;
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public View.OnClickListener getRightListener() {
        return rightListener;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public void setLeftText(String s) {
        leftText.setText(s);
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setRightText(String s) {
        rightText.setText(s);
    }

    public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }
}
