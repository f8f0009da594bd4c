/*
 * Shows a two-button tip dialog with a title and a content area, binding its views through
 * ButterKnife in the constructor. Sure and cancel each run an optional listener and then cancel
 * the dialog; the title and both buttons can be read back or replaced through getters and setters.
 */
package com.ixraria.crm.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraria.crm.R;

import java.util.Objects;

public class CustomDialogTipBtn2 extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sure_text)
    TextView sureText;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.cancel_text)
    TextView cancelText;

    private View.OnClickListener actionLisenter, noLisenter;

    public CustomDialogTipBtn2(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_tip_btn2);
        ButterKnife.bind(this);
        // 0.4 dims the background more strongly than the 0.2 used by CustomDialogD.
        Objects.requireNonNull(this.getWindow()).setDimAmount(0.4f);
    }

    @OnClick({R.id.cancel_text, R.id.sure_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
                // The callback runs before cancel(), and a null listener still lets the tap close
                // the dialog.
                if (noLisenter != null)
                    noLisenter.onClick(view);
                cancel();
                break;
            case R.id.sure_text:
                if (actionLisenter != null)
                    actionLisenter.onClick(view);
                cancel();
                break;

        }
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setActionLisenter(View.OnClickListener actionLisenter) {
        this.actionLisenter = actionLisenter;
    }

    public View.OnClickListener getNoLisenter() {
        return noLisenter;
    }

    public void setNoLisenter(View.OnClickListener noLisenter) {
        this.noLisenter = noLisenter;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Replaces only the field; the view on screen is unchanged, and later setTvTitle(String) calls
     * write to the new view.
     */
    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getSureText() {
        return sureText;
    }

    /**
     * Tap handling stays on the view bound by id, so a replacement view gets no handler from this
     * class.
     */
    public void setSureText(TextView sureText) {
        this.sureText = sureText;
    }

    public TextView getCancelText() {
        return cancelText;
    }

    public void setCancelText(TextView cancelText) {
        this.cancelText = cancelText;
    }
}
