/*
 * Connects CustomDialogD's annotated fields to the views in its layout and routes taps on the
 * left, right and close views to onViewClicked. The constructor looks up each view by id, fails if
 * one is missing or of the wrong type, and keeps the clickable ones so unbind() can detach their
 * listeners. unbind() may run once; a second call throws.
 */
package com.ixraria.crm.view.customdialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class CustomDialogD_ViewBinding implements Unbinder {
    private CustomDialogD target;

    private View view7f08013a;
    private View view7f0801d1;
    private View view7f080127;

    @UiThread
    public CustomDialogD_ViewBinding(CustomDialogD target) {
        // Uses the dialog window's decor view as the root to search, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomDialogD_ViewBinding(final CustomDialogD target, View source) {
        this.target = target;

        View view;
        target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
        // findRequiredView throws when the id is absent, and the message text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.left_text, "field 'leftText' and method 'onViewClicked'");
        target.leftText = Utils.castView(view, R.id.left_text, "field 'leftText'", TextView.class);
        // Kept only so unbind() can clear this view's listener.
        this.view7f08013a = view;
        // DebouncingOnClickListener calls doClick, which forwards the tapped view so onViewClicked
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
        this.view7f0801d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.view7f080127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomDialogD target = this.target;
        // Clearing target first makes a repeated unbind fail at this check instead of touching
        // fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentText = null;
        target.leftText = null;
        target.rightText = null;
        target.ivClose = null;

        // Removing the listeners stops the views from holding the target through the anonymous
        // classes.
        this.view7f08013a.setOnClickListener(null);
        this.view7f08013a = null;
        this.view7f0801d1.setOnClickListener(null);
        this.view7f0801d1 = null;
        this.view7f080127.setOnClickListener(null);
        this.view7f080127 = null;
    }
}
