/*
 * Connects the more_text_view child of an inflated row to the holder's moreTextView field, and
 * clears that field again on unbind. The constructor must run before unbind, and unbind succeeds
 * only once.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class DealCustomerAdapter$MyView_ViewBinding implements Unbinder {
  private DealCustomerAdapter.MyView target;

  @UiThread
  public DealCustomerAdapter$MyView_ViewBinding(DealCustomerAdapter.MyView target, View source) {
    this.target = target;

    target.moreTextView = Utils.findRequiredViewAsType(source, R.id.more_text_view, "field 'moreTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealCustomerAdapter.MyView target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreTextView = null;
  }
}
