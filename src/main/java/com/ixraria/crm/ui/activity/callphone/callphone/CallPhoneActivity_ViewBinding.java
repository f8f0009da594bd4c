/*
 * Binds CallPhoneActivity's eight annotated view fields by ID and clears them again on unbind.
 * Lookups fail fast with the field name when a view is missing or has the wrong type, and
 * unbinding twice is rejected.
 */
package com.ixraria.crm.ui.activity.callphone.callphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class CallPhoneActivity_ViewBinding implements Unbinder {
  private CallPhoneActivity target;

  @UiThread
  public CallPhoneActivity_ViewBinding(CallPhoneActivity target) {
    // With only the activity, the views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallPhoneActivity_ViewBinding(CallPhoneActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent or the view has another type, naming the
    // field in the message.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'userNameText'", TextView.class);
    target.userPhoneText = Utils.findRequiredViewAsType(source, R.id.user_phone_text, "field 'userPhoneText'", TextView.class);
    target.callText = Utils.findRequiredViewAsType(source, R.id.call_text, "field 'callText'", TextView.class);
    target.contactsImg = Utils.findRequiredViewAsType(source, R.id.contacts_img, "field 'contactsImg'", ImageView.class);
    target.dialpadImg = Utils.findRequiredViewAsType(source, R.id.dialpad_img, "field 'dialpadImg'", ImageView.class);
    target.upRecordText = Utils.findRequiredViewAsType(source, R.id.up_record_text, "field 'upRecordText'", TextView.class);
    target.upModeText = Utils.findRequiredViewAsType(source, R.id.up_mode_text, "field 'upModeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPhoneActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field leaves the activity holding no views after unbind.
    target.ivStatus = null;
    target.userNameText = null;
    target.userPhoneText = null;
    target.callText = null;
    target.contactsImg = null;
    target.dialpadImg = null;
    target.upRecordText = null;
    target.upModeText = null;
  }
}
