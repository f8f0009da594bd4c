/*
 * Implements ButterKnife's Unbinder for SaleOrderAdapter. The constructor looks up eleven
 * TextViews in a given view and assigns them to the adapter's package-visible fields, and unbind
 * sets those fields back to null. ButterKnife.bind(adapter, view) reaches this class, so each bind
 * replaces the fields with views from the new source.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class SaleOrderAdapter_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is how a second unbind is detected.
   */
  private SaleOrderAdapter target;

  @UiThread
  public SaleOrderAdapter_ViewBinding(SaleOrderAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source or is not a TextView. The
    // quoted field name is used only in that failure message.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.recordTypeText = Utils.findRequiredViewAsType(source, R.id.record_type_text, "field 'recordTypeText'", TextView.class);
    target.classNameText = Utils.findRequiredViewAsType(source, R.id.class_name_text, "field 'classNameText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.orderNumText = Utils.findRequiredViewAsType(source, R.id.order_num_text, "field 'orderNumText'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.order_time_text, "field 'orderTimeText'", TextView.class);
    target.customerInfoText = Utils.findRequiredViewAsType(source, R.id.customer_info_text, "field 'customerInfoText'", TextView.class);
    target.orderDetailText = Utils.findRequiredViewAsType(source, R.id.order_detail_text, "field 'orderDetailText'", TextView.class);
    target.studyReportText = Utils.findRequiredViewAsType(source, R.id.study_report_text, "field 'studyReportText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleOrderAdapter target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first, and then each field is cleared from the local copy.
    this.target = null;

    target.nameText = null;
    target.statusText = null;
    target.phoneText = null;
    target.recordTypeText = null;
    target.classNameText = null;
    target.moneyText = null;
    target.orderNumText = null;
    target.orderTimeText = null;
    target.customerInfoText = null;
    target.orderDetailText = null;
    target.studyReportText = null;
  }
}
