/*
 * Links CustomDialogOrderUpdatePhone's title, left and right buttons and phone field to its
 * layout, routing taps on the two buttons to its onViewClicked. Each lookup runs in the
 * constructor and throws when an id is missing or of the wrong type. The two clickable views are
 * kept for unbind(), which clears the target first so it can run only once.
 */
package com.ixraria.crm.view.customdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class CustomDialogOrderUpdatePhone_ViewBinding implements Unbinder {
    private CustomDialogOrderUpdatePhone target;

    private View view7f08027d;
    private View view7f08029b;

    @UiThread
    public CustomDialogOrderUpdatePhone_ViewBinding(CustomDialogOrderUpdatePhone target) {
        // Uses the window's decor view as the search root, so the dialog's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomDialogOrderUpdatePhone_ViewBinding(final CustomDialogOrderUpdatePhone target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Both buttons call the same onViewClicked, which must branch on the view id.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        this.view7f08027d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.view7f08029b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Checked only as a TextView, so an EditText with this id is accepted too.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomDialogOrderUpdatePhone target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLeft = null;
        target.tvRight = null;
        target.etPhone = null;

        // Clearing the listeners releases the references they hold to the dialog.
        this.view7f08027d.setOnClickListener(null);
        this.view7f08027d = null;
        this.view7f08029b.setOnClickListener(null);
        this.view7f08029b = null;
    }
}
