/*
 * ButterKnife binding for ChangePwdActivity. The constructor looks up the three password EditTexts
 * by id and writes them into the activity's package-private fields. It also routes clicks on
 * tv_action to onViewClicked through a debouncing listener. unbind reverses all of this.
 */
package com.ixraria.crm.ui.activity.user.changepwd;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixraria.crm.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View tvActionView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the root, so the whole content tree of the activity is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    // The required lookups fail with an exception naming the field if an id is absent, rather than
    // leaving a null field.
    target.oldPwdEdit = Utils.findRequiredViewAsType(source, R.id.et_pwd_before, "field 'oldPwdEdit'", EditText.class);
    target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.et_pwd_new, "field 'newPwdEdit'", EditText.class);
    target.newPwdAgainEdit = Utils.findRequiredViewAsType(source, R.id.et_pwd_new_confirm, "field 'newPwdAgainEdit'", EditText.class);
    tvActionView = Utils.findRequiredView(source, R.id.tv_action, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that arrives right after a previous one, so a
    // double tap does not send two password-change requests.
    tvActionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEdit = null;
    target.newPwdEdit = null;
    target.newPwdAgainEdit = null;

    // Removing the listener drops the view's reference back to the activity.
    tvActionView.setOnClickListener(null);
    tvActionView = null;
  }
}
