/*
 * Screen for the SMS-code step: initData finds the views and reads the UserInfo, and initView
 * builds the presenter and shows the phone. Confirming sends smsLogin through LoginPresenter,
 * which pulls the code via getUserInfo(). On success the screen finishes and opens HomeActivity.
 * The class also implements the login view contract, so the presenter drives its loading dialog
 * and messages.
 */
package com.ixraria.crm.ui.activity.user.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.UserInfo;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.home.HomeActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;

/**
 * Logs in with the SMS code sent to the phone of the extra "bean" (the UserInfo typed on the
 * login screen).
 */
public class VerificationActivity extends BaseActivity implements View.OnClickListener, LoginContract.ILoginView {

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.verification_content_layout)
                .build();
        statusLayoutManager.showContent();
    }

    /**
     * Set from the "bean" extra in initData; initView and getUserInfo dereference it, so the extra
     * is required.
     */
    private UserInfo userInfo;

    @Override
    protected void initData() {
        super.initData();
        findView();
        userInfo = (UserInfo) getIntent().getSerializableExtra("bean");
    }

    private LoginPresenter loginPresenter;

    @Override
    protected void initView() {
        super.initView();
        loginPresenter = new LoginPresenter(this);
        // Uses phone_text, so findView in initData must have run before this.
        phone_text.setText(getString(R.string.verification_phone, userInfo.getPhone()));
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentBar()
                .statusBarDarkFont(true);
        mImmersionBar.init();
    }

    @Override
    protected void setListener() {
        super.setListener();
        sure_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure_text) {
            loginPresenter.smsLogin();
        }
    }

    @Override
    public UserInfo getUserInfo() {
        // The trimmed code is copied into the same UserInfo each time the presenter asks, so the
        // latest input is always sent; an empty code is rejected by the model.
        userInfo.setCode(code_edit.getText().toString().trim());
        return userInfo;
    }

    private Dialog loginDialog;

    @Override
    public void showDialog() {
        // The dialog is created once and reused, and show() is skipped if it is already visible,
        // so repeated taps do not stack dialogs.
        if (loginDialog == null) {
            loginDialog = new LoadDialog().loadDialog(this, "登录中");
        }
        if (!loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loginDialog);
    }

    @Override
    public void showMsg(String msg) {
        Util.t(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void getUserInfoSuccess() {
        // Finishing first removes this screen from the back stack, so Back from home does not
        // return to code entry.
        finish();
        startActivity(new Intent(this, HomeActivity.class));
    }

    /**
     * Only the password login asks for a flag; this screen logs in with the code alone.
     */
    @Override
    public void getFlag(String flag) {
        // Only hides the loading dialog that smsLogin showed; any flag value is ignored here.
        hideDialog();
    }

    @Override
    public Context getcontext() {
        return this;
    }

    private TextView phone_text, sure_text;
    private EditText code_edit;

    private void findView() {
        phone_text = findViewById(R.id.phone_text);
        code_edit = findViewById(R.id.code_edit);
        sure_text = findViewById(R.id.sure_text);
    }

    @Override
    protected String titleString() {
        return null;
    }

    @Override
    protected int titleLayoutId() {
        return 0;
    }
}
