/*
 * Binds the records screen's views by id into the activity's fields and sends clicks on the search
 * icon to onViewClicked. The single-argument constructor searches the window's decor view, so the
 * activity's layout must already be set. unbind then clears every bound field and the click
 * listener, and throws if called a second time.
 */
package com.ixraria.crm.ui.activity.scancode;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixraria.crm.R;

public class ScanCodeRecordsActivity_ViewBinding implements Unbinder {
  private ScanCodeRecordsActivity target;

  private View searchImgClickView;

  @UiThread
  public ScanCodeRecordsActivity_ViewBinding(ScanCodeRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeRecordsActivity_ViewBinding(final ScanCodeRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    // The search icon is kept in searchImgClickView as well, so unbind can later remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = Utils.castView(view, R.id.search_img, "field 'searchImg'", ImageView.class);
    searchImgClickView = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap does not start two
    // searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeRecordsActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvName = null;
    target.searchImg = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    searchImgClickView.setOnClickListener(null);
    searchImgClickView = null;
  }
}
