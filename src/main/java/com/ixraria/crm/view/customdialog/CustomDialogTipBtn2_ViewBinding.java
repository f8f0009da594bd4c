/*
 * Wires a CustomDialogTipBtn2 to its layout for ButterKnife. The constructor finds the title,
 * content and two button views by resource id, stores them in the dialog's fields, and routes
 * clicks on both buttons to the dialog's onViewClicked. unbind reverses this by clearing those
 * fields and listeners, and it may run only once per binding.
 */
package com.ixraria.crm.view.customdialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class CustomDialogTipBtn2_ViewBinding implements Unbinder {

    /**
     * Held only until unbind, where it is set to null to mark the binding as cleared.
     */
    private CustomDialogTipBtn2 target;

    /**
     * Kept so that unbind can detach the click listener from the sure_text view.
     */
    private View view7f080220;

    private View view7f080054;

    @UiThread
    public CustomDialogTipBtn2_ViewBinding(final CustomDialogTipBtn2 target) {
        // Uses the dialog window's decor view as the lookup root, so the required views are found
        // only after the dialog's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomDialogTipBtn2_ViewBinding(final CustomDialogTipBtn2 target, View view) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView throws if the id is absent, so a layout without sure_text fails here
        // rather than later with a null field.
        View view1 = Utils.findRequiredView(view, R.id.sure_text, "field 'sureText' and method 'onViewClicked'");
        target.sureText = Utils.castView(view1, R.id.sure_text, "field 'sureText'", TextView.class);
        view7f080220 = view1;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is
        // handled, so a quick double tap calls onViewClicked once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", LinearLayout.class);
        View view2 = Utils.findRequiredView(view, R.id.cancel_text, "field 'cancelText' and method 'onViewClicked'");
        target.cancelText = Utils.castView(view2, R.id.cancel_text, "field 'cancelText'", TextView.class);
        view7f080054 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomDialogTipBtn2 target = this.target;
        // Copying target to a local and nulling the field first makes a second unbind throw
        // instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.sureText = null;
        target.content = null;
        target.cancelText = null;

        view7f080220.setOnClickListener(null);
        view7f080220 = null;
        view7f080054.setOnClickListener(null);
        view7f080054 = null;
    }
}
