/*
 * Points the eleven TextView fields of a CustomerAuditAdapter at views found by id inside a given
 * row view, and clears them on unbind. Each lookup is a required typed lookup, so a row layout
 * missing one of these ids, or holding a different view type there, fails with an exception that
 * names the field. Because the target is the adapter, each new binding replaces the references
 * left by the previous row. unbind nulls all eleven fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class CustomerAuditAdapter_ViewBinding implements Unbinder {
  private CustomerAuditAdapter target;

  @UiThread
  public CustomerAuditAdapter_ViewBinding( CustomerAuditAdapter target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.status_text, "field 'statusText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.tvPhoneEdit = Utils.findRequiredViewAsType(source, R.id.tv_phone_edit, "field 'tvPhoneEdit'", TextView.class);
    target.recordTypeText = Utils.findRequiredViewAsType(source, R.id.record_type_text, "field 'recordTypeText'", TextView.class);
    target.classNameText = Utils.findRequiredViewAsType(source, R.id.class_name_text, "field 'classNameText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.orderNumText = Utils.findRequiredViewAsType(source, R.id.order_num_text, "field 'orderNumText'", TextView.class);
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.order_time_text, "field 'orderTimeText'", TextView.class);
    target.auditText = Utils.findRequiredViewAsType(source, R.id.audit_text, "field 'auditText'", TextView.class);
    target.tvCourseClose = Utils.findRequiredViewAsType(source, R.id.tv_course_close, "field 'tvCourseClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAuditAdapter target = this.target;
    // The first call nulls target, so any later call fails this check instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.statusText = null;
    target.phoneText = null;
    target.tvPhoneEdit = null;
    target.recordTypeText = null;
    target.classNameText = null;
    target.moneyText = null;
    target.orderNumText = null;
    target.orderTimeText = null;
    target.auditText = null;
    target.tvCourseClose = null;
  }
}
