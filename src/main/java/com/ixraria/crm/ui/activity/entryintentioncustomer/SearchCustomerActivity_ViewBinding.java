/*
 * Binds the activity's annotated view fields to the views of a layout and routes clicks on six of
 * them to onViewClicked. The constructor looks up each view by id, casts it to the field's type
 * and assigns it straight into the activity's package-visible fields, so it must run after the
 * content view exists. unbind reverses this: it nulls every field and detaches the six click
 * listeners, and it can be called only once per instance.
 */
package com.ixraria.crm.ui.activity.entryintentioncustomer;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixraria.crm.R;

/**
 * Holds the target and each clickable view so that unbind can still reach those views after the
 * activity's fields are cleared.
 */
public class SearchCustomerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards marks the binding as
   * spent.
   */
  private SearchCustomerActivity target;

  /**
   * Kept separately from the activity's fields because unbind nulls those before it removes the
   * listeners.
   */
  private View tvSearchView;

  private View chooseIntentTextView;

  private View chooseHighSeaTextView;

  private View chooseSourceTextView;

  private View tvAddView;

  private View ivBacTopView;

  @UiThread
  public SearchCustomerActivity_ViewBinding(SearchCustomerActivity target) {
    // Uses the window's decor view as the root, so a bound id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCustomerActivity_ViewBinding(final SearchCustomerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, naming both the
    // field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // A debounced listener that forwards to the activity's single click handler, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are looked up and cast in one step, and no reference to them
    // is kept here.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AutoCompleteTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'tipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_intent_text, "field 'chooseIntentText' and method 'onViewClicked'");
    target.chooseIntentText = Utils.castView(view, R.id.choose_intent_text, "field 'chooseIntentText'", TextView.class);
    chooseIntentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_high_sea_text, "field 'chooseHighSeaText' and method 'onViewClicked'");
    target.chooseHighSeaText = Utils.castView(view, R.id.choose_high_sea_text, "field 'chooseHighSeaText'", TextView.class);
    chooseHighSeaTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_source_text, "field 'chooseSourceText' and method 'onViewClicked'");
    target.chooseSourceText = Utils.castView(view, R.id.choose_source_text, "field 'chooseSourceText'", TextView.class);
    chooseSourceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.customerNameEdit = Utils.findRequiredViewAsType(source, R.id.customer_name_edit, "field 'customerNameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linAdd = Utils.findRequiredViewAsType(source, R.id.lin_add, "field 'linAdd'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linRecycler = Utils.findRequiredViewAsType(source, R.id.lin_recycler, "field 'linRecycler'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_bac_top, "field 'ivBacTop' and method 'onViewClicked'");
    target.ivBacTop = Utils.castView(view, R.id.iv_bac_top, "field 'ivBacTop'", ImageView.class);
    ivBacTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCustomerActivity target = this.target;
    // A second unbind on the same instance throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.tvSearch = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tipText = null;
    target.chooseIntentText = null;
    target.chooseHighSeaText = null;
    target.chooseSourceText = null;
    target.customerNameEdit = null;
    target.tvAdd = null;
    target.linAdd = null;
    target.recyclerView = null;
    target.linRecycler = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.ivBacTop = null;

    // Listeners are removed through the saved views, because the activity fields that pointed to
    // them are already null.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    chooseIntentTextView.setOnClickListener(null);
    chooseIntentTextView = null;
    chooseHighSeaTextView.setOnClickListener(null);
    chooseHighSeaTextView = null;
    chooseSourceTextView.setOnClickListener(null);
    chooseSourceTextView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivBacTopView.setOnClickListener(null);
    ivBacTopView = null;
  }
}
