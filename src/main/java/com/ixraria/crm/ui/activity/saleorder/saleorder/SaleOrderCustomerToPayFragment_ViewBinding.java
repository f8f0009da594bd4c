/*
 * Connects each view-bound field of SaleOrderCustomerToPayFragment to the view with the matching
 * id inside the given root view, and clears those fields again on unbind. The constructor must run
 * before the fragment touches any of these fields. unbind may be called only once: a second call
 * finds target null and throws IllegalStateException.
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

public class SaleOrderCustomerToPayFragment_ViewBinding implements Unbinder {
  private SaleOrderCustomerToPayFragment target;

  @UiThread
  public SaleOrderCustomerToPayFragment_ViewBinding(SaleOrderCustomerToPayFragment target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing or the view has another type, and the
    // quoted field name goes into that error.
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
    // target is nulled before the fields are cleared, so a repeated unbind is caught by the check
    // on the next line.
    SaleOrderCustomerToPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEdit = null;
    target.nameEdit = null;
    target.searchImg = null;
    target.recyclerView = null;
    target.addOrderText = null;
    target.refreshLayout = null;
  }
}
