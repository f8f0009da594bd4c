/*
 * Binds a CustomDialogVersion to its views for ButterKnife. The content text and both buttons are
 * found by id and stored in the dialog's fields. Both buttons forward clicks through a debouncing
 * listener to onViewClicked. unbind clears those fields and listeners, and it throws if called a
 * second time.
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

public class CustomDialogVersion_ViewBinding implements Unbinder {

    private CustomDialogVersion target;

    private View view7f08013a;

    private View view7f0801d1;

    @UiThread
    public CustomDialogVersion_ViewBinding(final CustomDialogVersion target) {
        // Looks up views under the window's decor view, so the dialog's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomDialogVersion_ViewBinding(final CustomDialogVersion target, View view) {
        this.target = target;
        target.contentText = Utils.findRequiredViewAsType(view, R.id.content_text, "field 'contentText'", TextView.class);
        // A missing left_text throws here with a message naming both leftText and onViewClicked,
        // since both depend on this view.
        View view1 = Utils.findRequiredView(view, R.id.left_text, "field 'leftText' and method 'onViewClicked'");
        target.leftText = Utils.castView(view1, R.id.left_text, "field 'leftText'", TextView.class);
        view7f08013a = view1;
        // Both buttons share one handler method, and the dialog tells them apart by view id.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.right_text, "field 'rightText' and method 'onViewClicked'");
        target.rightText = Utils.castView(view2, R.id.right_text, "field 'rightText'", TextView.class);
        view7f0801d1 = view2;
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
        CustomDialogVersion target = this.target;
        // The target field doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentText = null;
        target.leftText = null;
        target.rightText = null;

        // Detaching the listeners drops the anonymous classes' references to the dialog, so the
        // button views no longer hold it.
        view7f08013a.setOnClickListener(null);
        view7f08013a = null;
        view7f0801d1.setOnClickListener(null);
        view7f0801d1 = null;
    }
}
