/*
 * Attaches the exception-order fragment's six views to its fields, and detaches them again. The
 * constructor looks up each view by id in the given root and checks its type. unbind sets the same
 * fields to null and may run only once per binding.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixraria.crm.R;

public class SaleOrderCustomerExceptionFragment_ViewBinding implements Unbinder {
  private SaleOrderCustomerExceptionFragment target;

  @UiThread
  public SaleOrderCustomerExceptionFragment_ViewBinding(SaleOrderCustomerExceptionFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing from the layout or
    // the view is of another type.
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.addOrderText = Utils.findRequiredViewAsType(source, R.id.add_order_text, "field 'addOrderText'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleOrderCustomerExceptionFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views of a destroyed layout.
    target.phoneEdit = null;
    target.nameEdit = null;
    target.searchImg = null;
    target.recyclerView = null;
    target.addOrderText = null;
    target.refreshLayout = null;
  }
}
