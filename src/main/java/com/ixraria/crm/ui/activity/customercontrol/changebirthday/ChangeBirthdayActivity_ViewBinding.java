/*
 * Butter Knife binder that looks up the activity's five annotated views by id, assigns them to its
 * fields, and sets them back to null on unbind.
 */
package com.ixraria.crm.ui.activity.customercontrol.changebirthday;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class ChangeBirthdayActivity_ViewBinding implements Unbinder {
  private ChangeBirthdayActivity target;

  @UiThread
  public ChangeBirthdayActivity_ViewBinding(ChangeBirthdayActivity target) {
    // Without an explicit source, the views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBirthdayActivity_ViewBinding(ChangeBirthdayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // layout or has a different view type.
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.idCardEdit = Utils.findRequiredViewAsType(source, R.id.id_card_edit, "field 'idCardEdit'", EditText.class);
    target.chooseBirthdayText = Utils.findRequiredViewAsType(source, R.id.choose_birthday_text, "field 'chooseBirthdayText'", TextView.class);
    target.sureText = Utils.findRequiredViewAsType(source, R.id.sure_text, "field 'sureText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeBirthdayActivity target = this.target;
    // The first unbind clears target, so a second call throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEdit = null;
    target.phoneText = null;
    target.idCardEdit = null;
    target.chooseBirthdayText = null;
    target.sureText = null;
  }
}
