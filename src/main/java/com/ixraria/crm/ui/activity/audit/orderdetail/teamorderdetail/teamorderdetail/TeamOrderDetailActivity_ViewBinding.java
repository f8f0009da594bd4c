/*
 * Butter Knife binding for TeamOrderDetailActivity: it finds the list and the company_name_text
 * view by id, writes them into the activity's fields, and unbind() sets both back to null.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class TeamOrderDetailActivity_ViewBinding implements Unbinder {
  private TeamOrderDetailActivity target;

  @UiThread
  public TeamOrderDetailActivity_ViewBinding(TeamOrderDetailActivity target) {
    // The decor view is the search root, so the activity's layout must be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamOrderDetailActivity_ViewBinding(TeamOrderDetailActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is absent from the tree or the view is not of the
    // expected type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.company_name_text = Utils.findRequiredViewAsType(source, R.id.company_name_text, "field 'company_name_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind again fails fast at the check above.
    this.target = null;

    target.recyclerView = null;
    target.company_name_text = null;
  }
}
