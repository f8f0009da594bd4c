/*
 * Binds FaceScanCodeActivity's annotated view fields and routes clicks on the time, project and
 * search views to onViewClicked. The constructor looks up each required view in the source tree,
 * casts it and stores it in the target. It also keeps the three clickable views so that unbind can
 * detach their listeners later. unbind nulls the target's fields and those listeners, and it may
 * run only once.
 */
package com.ixraria.crm.ui.activity.scancode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixraria.crm.R;

public class FaceScanCodeActivity_ViewBinding implements Unbinder {
  private FaceScanCodeActivity target;

  private View faceTimeView;
  private View faceProjectView;
  private View searchImgView;

  @UiThread
  public FaceScanCodeActivity_ViewBinding(FaceScanCodeActivity target) {
    // Uses the activity window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceScanCodeActivity_ViewBinding(final FaceScanCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_face_time, "field 'tvFaceTime' and method 'onViewClicked'");
    target.tvFaceTime = Utils.castView(view, R.id.tv_face_time, "field 'tvFaceTime'", TextView.class);
    faceTimeView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_face_project, "field 'tvFaceProject' and method 'onViewClicked'");
    target.tvFaceProject = Utils.castView(view, R.id.tv_face_project, "field 'tvFaceProject'", TextView.class);
    faceProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_img, "field 'searchImg' and method 'onViewClicked'");
    target.searchImg = Utils.castView(view, R.id.search_img, "field 'searchImg'", ImageView.class);
    searchImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click handler is bound for these two, so they are only looked up and cast.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceScanCodeActivity target = this.target;
    // A second unbind throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFaceTime = null;
    target.tvFaceProject = null;
    target.searchImg = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the views' references to the activity held inside the anonymous
    // click handlers.
    faceTimeView.setOnClickListener(null);
    faceTimeView = null;
    faceProjectView.setOnClickListener(null);
    faceProjectView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
  }
}
