/*
 * Connects a SaleOrderExceptionAdapter's nine TextView fields to views found inside a given item
 * view, and later clears them. The constructor assigns every field from the source view; unbind
 * nulls them all and drops the target, and can succeed only once per binding.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class SaleOrderExceptionAdapter_ViewBinding implements Unbinder {
  private SaleOrderExceptionAdapter target;

  @UiThread
  public SaleOrderExceptionAdapter_ViewBinding(SaleOrderExceptionAdapter target, View source) {
    this.target = target;

    // Each lookup is by id and checked against TextView; ButterKnife throws if the view is missing
    // or of another type, and the quoted field name goes into that error message.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.recordTypeText = Utils.findRequiredViewAsType(source, R.id.record_type_text, "field 'recordTypeText'", TextView.class);
    target.classNameText = Utils.findRequiredViewAsType(source, R.id.class_name_text, "field 'classNameText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.orderNumText = Utils.findRequiredViewAsType(source, R.id.order_num_text, "field 'orderNumText'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.order_time_text, "field 'orderTimeText'", TextView.class);
    target.orderDetailText = Utils.findRequiredViewAsType(source, R.id.order_detail_text, "field 'orderDetailText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleOrderExceptionAdapter target = this.target;
    // Clearing target before the fields makes a second unbind on the same binding throw instead of
    // passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.statusText = null;
    target.phoneText = null;
    target.recordTypeText = null;
    target.classNameText = null;
    target.moneyText = null;
    target.orderNumText = null;
    target.orderTimeText = null;
    target.orderDetailText = null;
  }
}
