/*
 * Finds the picture and delete image views in an item_feedback_pic row, assigns them to a
 * ContainerViewHolder, and clears both fields on unbind. Unbinding works once, because the target
 * is dropped before the fields are nulled.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class FeedbackRecyclerAdapter$ContainerViewHolder_ViewBinding implements Unbinder {
  private FeedbackRecyclerAdapter.ContainerViewHolder target;

  @UiThread
  public FeedbackRecyclerAdapter$ContainerViewHolder_ViewBinding(FeedbackRecyclerAdapter.ContainerViewHolder target,
      View source) {
    this.target = target;

    // Both ids must exist in the row layout and be ImageViews, or binding fails with the quoted
    // field name.
    target.picImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'picImageView'", ImageView.class);
    target.delImageView = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'delImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackRecyclerAdapter.ContainerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picImageView = null;
    target.delImageView = null;
  }
}
