/*
 * Looks up the nine text views of an item_face_scan_code row by id and stores them in the matching
 * fields of a FaceScanCodeAdapter, and unbind nulls the same nine fields. A binding is built for
 * each row view, and each one overwrites the fields set by the one before.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class FaceScanCodeAdapter_ViewBinding implements Unbinder {
  private FaceScanCodeAdapter target;

  @UiThread
  public FaceScanCodeAdapter_ViewBinding(FaceScanCodeAdapter target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be a TextView. The quoted field name appears in
    // the error raised when the view is missing or has another type.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.tvCourseStage = Utils.findRequiredViewAsType(source, R.id.tv_course_stage, "field 'tvCourseStage'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.tvSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'tvSee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceScanCodeAdapter target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tvId = null;
    target.tvArea = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvCourseStage = null;
    target.tvTeacher = null;
    target.tvAction = null;
    target.tvSee = null;
  }
}
