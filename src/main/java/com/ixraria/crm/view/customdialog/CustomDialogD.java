/*
 * Shows a simple confirmation dialog with a message, left and right buttons and a close icon,
 * binding its views through ButterKnife in the constructor. Each button runs its optional listener
 * and then cancels the dialog, while the close icon only cancels it.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraria.crm.R;

import java.util.Objects;

public class CustomDialogD extends Dialog {


    @BindView(R.id.content_text)
    TextView contentText;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private View.OnClickListener rightListener;
    private View.OnClickListener leftListener;
    /**
     * The layout is set before ButterKnife.bind so the annotated fields can be found in the
     * window; requireNonNull throws if the dialog has no window, and 0.2 sets a light background
     * dim.
     */
    public CustomDialogD(@NonNull Context context) {
        super(context);
        setContentView(R.layout.custome_dialog_d_layout);
        ButterKnife.bind(this);
        Objects.requireNonNull(this.getWindow()).setDimAmount(0.2f);
    }

    @OnClick({R.id.iv_close, R.id.left_text, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close://取消
                cancel();
                break;
            case R.id.left_text://取消
                // The listener runs before cancel(), so it still sees the dialog showing; without
                // a listener the tap just closes the dialog.
                if (leftListener != null) {
                    leftListener.onClick(view);

                }
                cancel();
                break;
            case R.id.right_text://确定
                if (rightListener!=null) {
                    rightListener.onClick(view);
                }
                cancel();
                break;
        }
    }
    public void setTvContent(String content) {
        contentText.setText(content);
    }

    public View.OnClickListener getLeftListener() {
        return leftListener;
    }

    /**
     * Both listeners are plain fields read at tap time, so they can be set or changed even after
     * the dialog is shown.
     */
    public void setLeftListener(View.OnClickListener cancelListener) {
        this.leftListener = cancelListener;
    }

    public View.OnClickListener getRightListener() {
        return rightListener;
    }

    public TextView getLeftText() {
        return leftText;
    }

    /**
     * Changes only the button text; tap routing stays tied to the view ids.
     */
    public void setLeftText(String leftText) {
        this.leftText.setText(leftText);
    }

    public TextView getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText.setText(rightText);
    }
    public void setRightListener(View.OnClickListener sureListener) {
        this.rightListener = sureListener;
    }

}
