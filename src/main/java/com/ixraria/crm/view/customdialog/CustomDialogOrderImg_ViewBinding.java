/*
 * Links CustomDialogOrderImg's title, image and action fields to its layout and sends taps on the
 * action view to onViewClicked. Only the action view is clickable, so it is the single view kept
 * for unbind().
 */
package com.ixraria.crm.view.customdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.ixraria.crm.R;

public class CustomDialogOrderImg_ViewBinding implements Unbinder {
    private CustomDialogOrderImg target;

    private View view7f080256;

    @UiThread
    public CustomDialogOrderImg_ViewBinding(CustomDialogOrderImg target) {
        // Searches from the window's decor view, which already holds the layout the dialog set in
        // its constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomDialogOrderImg_ViewBinding(final CustomDialogOrderImg target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Binding fails if the imgView id is not a PhotoView.
        target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");
        target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);
        this.view7f080256 = view;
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
        CustomDialogOrderImg target = this.target;
        // Only one unbind per binding; the second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.imgView = null;
        target.tvAction = null;

        // Removing the listener drops its reference to the dialog.
        this.view7f080256.setOnClickListener(null);
        this.view7f080256 = null;
    }
}
