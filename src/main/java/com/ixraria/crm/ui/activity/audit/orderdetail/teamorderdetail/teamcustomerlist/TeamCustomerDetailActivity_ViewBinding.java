/*
 * Looks up the five views of TeamCustomerDetailActivity by id and stores them in its fields, then
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the root for the lookups. unbind can succeed only once per binding.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamcustomerlist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixraria.crm.R;

public class TeamCustomerDetailActivity_ViewBinding implements Unbinder {
  private TeamCustomerDetailActivity target;

  @UiThread
  public TeamCustomerDetailActivity_ViewBinding(TeamCustomerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamCustomerDetailActivity_ViewBinding(TeamCustomerDetailActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist under source and to be of the given class; the quoted
    // field name identifies which view failed.
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.search_img = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'search_img'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCustomerDetailActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them throws
    // NullPointerException.
    target.phone_edit = null;
    target.name_edit = null;
    target.search_img = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
