/*
 * Binds the two labels, the two input fields and the submit view of a NoticeReleaseActivity by id,
 * and nulls them again on unbind. When only the activity is given, lookups run against its window
 * decor view, so the layout must already be set. A missing id or a wrong view type fails
 * immediately instead of leaving a null field.
 */
package com.ixraria.crm.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class NoticeReleaseActivity_ViewBinding implements Unbinder {
  private NoticeReleaseActivity target;

  @UiThread
  public NoticeReleaseActivity_ViewBinding(NoticeReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeReleaseActivity_ViewBinding(NoticeReleaseActivity target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.title_edit_text, "field 'titleEditText'", EditText.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.content_edit_text, "field 'contentEditText'", EditText.class);
    target.submitTextView = Utils.findRequiredViewAsType(source, R.id.submit_text_view, "field 'submitTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeReleaseActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released together with the activity.
    target.titleTextView = null;
    target.titleEditText = null;
    target.contentTextView = null;
    target.contentEditText = null;
    target.submitTextView = null;
  }
}
