/*
 * Generated-style view binder that fills SaleOrderActivity's tablayout and viewpager fields from
 * the inflated layout by view id. unbind() clears both fields and can run only once per binder.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;

public class SaleOrderActivity_ViewBinding implements Unbinder {
  private SaleOrderActivity target;

  @UiThread
  public SaleOrderActivity_ViewBinding(SaleOrderActivity target) {
    // With no source view given, the window's decor view is searched, so setContentView must
    // already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleOrderActivity_ViewBinding(SaleOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name appears in that error.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleOrderActivity target = this.target;
    // A second unbind() call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
