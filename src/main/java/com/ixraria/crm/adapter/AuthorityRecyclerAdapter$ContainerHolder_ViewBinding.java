/*
 * ButterKnife binding for ContainerHolder: the constructor finds the image and text views in the
 * row and assigns them to the holder's fields, and unbind clears those fields and drops the holder
 * reference.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class AuthorityRecyclerAdapter$ContainerHolder_ViewBinding implements Unbinder {
  private AuthorityRecyclerAdapter.ContainerHolder target;

  @UiThread
  public AuthorityRecyclerAdapter$ContainerHolder_ViewBinding(
      AuthorityRecyclerAdapter.ContainerHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the row or the
    // view has another type.
    target.authorityImageView = Utils.findRequiredViewAsType(source, R.id.authority_image_view, "field 'authorityImageView'", ImageView.class);
    target.authorityTextView = Utils.findRequiredViewAsType(source, R.id.authority_text_view, "field 'authorityTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityRecyclerAdapter.ContainerHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorityImageView = null;
    target.authorityTextView = null;
  }
}
