/*
 * Binds and clears the three text views of a bulletin row holder. The constructor finds each view
 * by id in the row view and stores it in the holder's fields; the lookup fails if a view is
 * missing or has another type. unbind nulls those fields and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.ixraria.crm.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class BulletinRecyclerAdapter$ContainerHolder_ViewBinding implements Unbinder {
  private BulletinRecyclerAdapter.ContainerHolder target;

  @UiThread
  public BulletinRecyclerAdapter$ContainerHolder_ViewBinding( BulletinRecyclerAdapter.ContainerHolder target, View view) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(view, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(view, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(view, R.id.time_text_view, "field 'timeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinRecyclerAdapter.ContainerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.contentTextView = null;
    target.timeTextView = null;
  }
}
