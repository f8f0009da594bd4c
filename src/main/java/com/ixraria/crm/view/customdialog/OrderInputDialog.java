package com.ixraria.crm.view.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixraria.crm.R;

import java.util.Objects;

/**
 * Order dialog with a title, an input and two buttons, bound in the constructor by the subclass's
 * binding.
 */
abstract class OrderInputDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private View.OnClickListener rightListener;

    OrderInputDialog(@NonNull Activity context, int layoutId) {
        super(context, R.style.CustomDialog);
        // The layout must be set before ButterKnife.bind, which looks the views up in the decor
        // view.
        setContentView(layoutId);
        ButterKnife.bind(this);
        Objects.requireNonNull(this.getWindow()).setDimAmount(0.2f);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left://取消
                cancel();
                break;
            case R.id.tv_right://确定
                // The listener runs before cancel(); the dialog closes even when none is set.
                if (rightListener != null) {
                    rightListener.onClick(view);
                }
                cancel();
                break;
        }
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setRightListener(View.OnClickListener rightListener) {
        this.rightListener = rightListener;
    }
}
