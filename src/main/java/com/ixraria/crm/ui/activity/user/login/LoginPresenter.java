/*
 * Connects a login view to LoginModel and drives the loading dialog around each request. Both
 * login paths end in getUserInfo, which hides the dialog and reports success to the view. Every
 * failure hides the dialog and shows the message. A non-"0" flag is handed to the view with the
 * dialog still shown, and the view decides what to do next.
 */
package com.ixraria.crm.ui.activity.user.login;

import com.ixraria.crm.callback.OnHttpCallBack;

public class LoginPresenter implements LoginContract.ILoginPresenter {

    private LoginContract.ILoginView loginView;
    private LoginContract.ILoginModel loginModel;

    public LoginPresenter(LoginContract.ILoginView loginView) {
        this.loginView = loginView;
        // Each presenter creates its own model; the model holds no state of its own, because the
        // session lives in preferences.
        loginModel = new LoginModel();
    }

    /**
     * "0": logged in, the user's info is read next; any other flag asks the view for an SMS code.
     */
    @Override
    public void getLoginToken() {
        loginView.showDialog();
        loginModel.getLoginToken(loginView.getcontext(), loginView.getUserInfo(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String flag) {
                if ("0".equals(flag)) {
                    getUserInfo();
                } else {
                    // The dialog is not hidden here; the view's getFlag must handle it.
                    loginView.getFlag(flag);
                }
            }

            @Override
            public void onFail(String msg) {
                loginView.hideDialog();
                loginView.showMsg(msg);
            }
        });
    }

    @Override
    public void smsLogin() {
        loginView.showDialog();
        loginModel.smsLogin(loginView.getcontext(), loginView.getUserInfo(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The result is ignored; reaching onSuccess already means the token is stored.
                getUserInfo();
            }

            @Override
            public void onFail(String msg) {
                loginView.hideDialog();
                loginView.showMsg(msg);
            }
        });
    }

    @Override
    public void getUserInfo() {
        loginModel.getUserInfo(loginView.getcontext(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                loginView.hideDialog();
                loginView.getUserInfoSuccess();
            }

            @Override
            public void onFail(String msg) {
                loginView.hideDialog();
                loginView.showMsg(msg);
            }
        });
    }
}
