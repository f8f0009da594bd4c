/*
 * ButterKnife binding for FeedbackActivity. It looks up six views by id and assigns them to the
 * activity's package-private fields. It registers no listeners; FeedbackActivity attaches its own
 * in setListener. unbind clears the same six fields.
 */
package com.ixraria.crm.ui.activity.user.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixraria.crm.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, covering the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails at bind time with the
    // field name in the message.
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.cameraImageView = Utils.findRequiredViewAsType(source, R.id.ask_camera_image, "field 'cameraImageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.counterTextView = Utils.findRequiredViewAsType(source, R.id.counter_text_view, "field 'counterTextView'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_text, "field 'submit'", TextView.class);
    target.feedbackEdit = Utils.findRequiredViewAsType(source, R.id.feedback_edit, "field 'feedbackEdit'", TextInputEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Calling unbind twice throws rather than running a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any code touching them after unbind would hit a null
    // reference.
    target.textInputLayout = null;
    target.cameraImageView = null;
    target.recyclerView = null;
    target.counterTextView = null;
    target.submit = null;
    target.feedbackEdit = null;
  }
}
