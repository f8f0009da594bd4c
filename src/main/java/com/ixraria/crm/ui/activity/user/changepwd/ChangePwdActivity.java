/*
 * Lets the user change their password from three input fields. The user types the old password,
 * the new one and the new one again. Each must pass Util.confirmPwd, and the two new entries must
 * match exactly. Both passwords are then MD5-encoded with the same fixed suffix appended and
 * posted to the edit-password endpoint. On success the saved "userinfo" preferences are cleared
 * and the user is sent back to LoginActivity to sign in with the new password. On failure the
 * server's message is shown as a toast.
 */
package com.ixraria.crm.ui.activity.user.changepwd;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixraria.crm.R;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MD5Utils;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.et_pwd_before)
    EditText oldPwdEdit;
    @BindView(R.id.et_pwd_new)
    EditText newPwdEdit;
    @BindView(R.id.et_pwd_new_confirm)
    EditText newPwdAgainEdit;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.change_pwd_content_layout).build();
        statusLayoutManager.showLoading();
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "修改密码";
    }

    @OnClick(R.id.tv_action)
    public void onViewClicked() {
        try {
            String oldPwd = oldPwdEdit.getText().toString();
            String newPwd = newPwdEdit.getText().toString();
            String newPwdAgain = newPwdAgainEdit.getText().toString();
            // All three values must pass Util.confirmPwd before the match check runs, so a badly
            // formatted entry shows the format message even if the two new entries differ.
            if (Util.confirmPwd(oldPwd) && Util.confirmPwd(newPwd) && Util.confirmPwd(newPwdAgain)) {
                // The comparison is exact and case-sensitive, with no trimming, so "abc123 " and
                // "abc123" count as different.
                if (newPwd.equals(newPwdAgain)) {
                    // A new dialog is created on each click and held in an effectively final local
                    // so both callbacks can dismiss it.
                    Dialog loadDialog = new LoadDialog().loadDialog(this, "修改中");
                    loadDialog.show();
                    JSONObject jsonObject = new JSONObject();
                    // Both passwords get the identical suffix before hashing, so they are encoded
                    // the same way and only digests go into the request body.
                    jsonObject.put("oldPassword", MD5Utils.encode(oldPwd + "PASSWORD_SALT_PLACEHOLDER"));
                    jsonObject.put("newPassword", MD5Utils.encode(newPwd + "PASSWORD_SALT_PLACEHOLDER"));
                    // The same endpoint path is passed as both path arguments of getDataNotSame.
                    new MyHttpUtil().getDataNotSame(true, this, "/system/auth/edit_password", "/system/auth/edit_password", jsonObject, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            loadDialog.dismiss();
                            Util.t(ChangePwdActivity.this, "修改密码成功，请重新登录！", CodeUtil.TOAST_SUCCESS);
                            // The stored login data is cleared before LoginActivity starts, so the
                            // next screen finds no saved session.
                            getSharedPreferences("userinfo", MODE_PRIVATE).edit().clear().apply();
                            startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
                            // Finishing removes this screen, so Back from the login screen does
                            // not return to the password form.
                            finish();
                        }

                        @Override
                        public void onFail(String result) {
                            loadDialog.dismiss();
                            Util.t(ChangePwdActivity.this, result, CodeUtil.TOAST_ERROR);
                        }
                    });
                } else {
                    Util.t(this, "两次新密码不一致！", CodeUtil.TOAST_ERROR);
                }
            } else {
                Util.t(this, "密码必须为6-18位的字母+数字组合", CodeUtil.TOAST_ERROR);
            }
        } catch (Exception e) {

        }
    }
}
