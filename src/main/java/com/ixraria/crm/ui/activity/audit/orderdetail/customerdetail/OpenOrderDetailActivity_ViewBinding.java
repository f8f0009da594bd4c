/*
 * Binds the views of the open-order detail screen to fields of an OpenOrderDetailActivity and
 * releases them again. A constructor looks up each view by resource id under a root view and
 * writes it straight into the activity's fields, so those fields must be reachable from this
 * package. unbind later sets every one of them back to null. Binding has to happen after the
 * layout is in place, and each binding can be unbound once.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class OpenOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  private OpenOrderDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found; the content view must already be set or the required lookups below fail.
   */
  @UiThread
  public OpenOrderDetailActivity_ViewBinding(OpenOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view, which limits the search to that subtree.
   */
  @UiThread
  public OpenOrderDetailActivity_ViewBinding(OpenOrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws IllegalStateException when no view with the id
    // exists under source or the view cannot be cast to the given class, and the quoted field name
    // goes into that message. One failure stops the remaining lookups, leaving the earlier fields
    // already assigned.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.tvWeChat = Utils.findRequiredViewAsType(source, R.id.tv_we_chat, "field 'tvWeChat'", TextView.class);
    target.recordTypeText = Utils.findRequiredViewAsType(source, R.id.record_type_text, "field 'recordTypeText'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money_text, "field 'moneyText'", TextView.class);
    target.expireText = Utils.findRequiredViewAsType(source, R.id.expire_text, "field 'expireText'", TextView.class);
    target.teacherNameText = Utils.findRequiredViewAsType(source, R.id.teacher_name_text, "field 'teacherNameText'", TextView.class);
    target.teacherPhoneText = Utils.findRequiredViewAsType(source, R.id.teacher_phone_text, "field 'teacherPhoneText'", TextView.class);
    target.giveTopicText = Utils.findRequiredViewAsType(source, R.id.give_topic_text, "field 'giveTopicText'", TextView.class);
    target.auditionText = Utils.findRequiredViewAsType(source, R.id.audition_text, "field 'auditionText'", TextView.class);
    target.saleRemarkText = Utils.findRequiredViewAsType(source, R.id.sale_remark_text, "field 'saleRemarkText'", TextView.class);
    target.financeStatusText = Utils.findRequiredViewAsType(source, R.id.finance_status_text, "field 'financeStatusText'", TextView.class);
    target.financeNameText = Utils.findRequiredViewAsType(source, R.id.finance_name_text, "field 'financeNameText'", TextView.class);
    target.financeTimeText = Utils.findRequiredViewAsType(source, R.id.finance_time_text, "field 'financeTimeText'", TextView.class);
    target.financeRemarkText = Utils.findRequiredViewAsType(source, R.id.finance_remark_text, "field 'financeRemarkText'", TextView.class);
    target.serviceStatusText = Utils.findRequiredViewAsType(source, R.id.service_status_text, "field 'serviceStatusText'", TextView.class);
    target.serviceNameText = Utils.findRequiredViewAsType(source, R.id.service_name_text, "field 'serviceNameText'", TextView.class);
    target.serviceTimeText = Utils.findRequiredViewAsType(source, R.id.service_time_text, "field 'serviceTimeText'", TextView.class);
    target.serviceRemarkText = Utils.findRequiredViewAsType(source, R.id.service_remark_text, "field 'serviceRemarkText'", TextView.class);
    target.inspectionStatusText = Utils.findRequiredViewAsType(source, R.id.inspection_status_text, "field 'inspectionStatusText'", TextView.class);
    target.inspectionNameText = Utils.findRequiredViewAsType(source, R.id.inspection_name_text, "field 'inspectionNameText'", TextView.class);
    target.inspectionTimeText = Utils.findRequiredViewAsType(source, R.id.inspection_time_text, "field 'inspectionTimeText'", TextView.class);
    target.inspectionRemarkText = Utils.findRequiredViewAsType(source, R.id.inspection_remark_text, "field 'inspectionRemarkText'", TextView.class);
    target.courseStatusText = Utils.findRequiredViewAsType(source, R.id.course_status_text, "field 'courseStatusText'", TextView.class);
    target.tvOrderReceiptSee = Utils.findRequiredViewAsType(source, R.id.tv_order_receipt_see, "field 'tvOrderReceiptSee'", TextView.class);
    // linOrderReceipt, linPayImg and passRefuseLayout are typed LinearLayout, so if the layout
    // uses another view class for those ids the cast check fails at bind time rather than at first
    // use.
    target.linOrderReceipt = Utils.findRequiredViewAsType(source, R.id.lin_order_receipt, "field 'linOrderReceipt'", LinearLayout.class);
    target.tvPaySee = Utils.findRequiredViewAsType(source, R.id.tv_pay_img_see, "field 'tvPaySee'", TextView.class);
    target.linPayImg = Utils.findRequiredViewAsType(source, R.id.lin_pay_img, "field 'linPayImg'", LinearLayout.class);
    target.refuseText = Utils.findRequiredViewAsType(source, R.id.refuse_text, "field 'refuseText'", TextView.class);
    target.passText = Utils.findRequiredViewAsType(source, R.id.pass_text, "field 'passText'", TextView.class);
    target.passRefuseLayout = Utils.findRequiredViewAsType(source, R.id.pass_refuse_layout, "field 'passRefuseLayout'", LinearLayout.class);
    target.tvFinanceRemarkTip = Utils.findRequiredViewAsType(source, R.id.tv_finance_remark_tip, "field 'tvFinanceRemarkTip'", TextView.class);
    target.tvServiceRemarkTip = Utils.findRequiredViewAsType(source, R.id.tv_service_remark_tip, "field 'tvServiceRemarkTip'", TextView.class);
    target.tvInspectionRemarkTip = Utils.findRequiredViewAsType(source, R.id.tv_inspection_remark_tip, "field 'tvInspectionRemarkTip'", TextView.class);
  }

  /**
   * CallSuper makes a subclass that overrides unbind still run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    OpenOrderDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first; the local copy is still used to clear the fields
    // below.
    this.target = null;

    // Nulling each bound field removes the activity's references to its views; this list must stay
    // in step with the constructor so no view is left held.
    target.nameText = null;
    target.phoneText = null;
    target.tvWeChat = null;
    target.recordTypeText = null;
    target.recyclerView = null;
    target.moneyText = null;
    target.expireText = null;
    target.teacherNameText = null;
    target.teacherPhoneText = null;
    target.giveTopicText = null;
    target.auditionText = null;
    target.saleRemarkText = null;
    target.financeStatusText = null;
    target.financeNameText = null;
    target.financeTimeText = null;
    target.financeRemarkText = null;
    target.serviceStatusText = null;
    target.serviceNameText = null;
    target.serviceTimeText = null;
    target.serviceRemarkText = null;
    target.inspectionStatusText = null;
    target.inspectionNameText = null;
    target.inspectionTimeText = null;
    target.inspectionRemarkText = null;
    target.courseStatusText = null;
    target.tvOrderReceiptSee = null;
    target.linOrderReceipt = null;
    target.tvPaySee = null;
    target.linPayImg = null;
    target.refuseText = null;
    target.passText = null;
    target.passRefuseLayout = null;
    target.tvFinanceRemarkTip = null;
    target.tvServiceRemarkTip = null;
    target.tvInspectionRemarkTip = null;
  }
}
