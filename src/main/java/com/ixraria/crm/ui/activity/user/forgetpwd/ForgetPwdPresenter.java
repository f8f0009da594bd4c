/*
 * Connects the password-reset view to ForgetPwdModel. It reads the view's input each time an
 * action is called and routes the model's result back to the view.
 */
package com.ixraria.crm.ui.activity.user.forgetpwd;

import android.widget.Toast;

import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.Util;

public class ForgetPwdPresenter implements ForgetPwdContract.IForgetPwdPresenter {
    
    private ForgetPwdContract.IForgetPwdView forgetPwdView;
    private ForgetPwdContract.IForgetModel forgetModel;
    
    public ForgetPwdPresenter(ForgetPwdContract.IForgetPwdView forgetPwdView) {
        this.forgetPwdView=forgetPwdView;
        forgetModel=new ForgetPwdModel();
    }
    
    @Override
    public void getCode() {
        forgetModel.getCode(forgetPwdView.getcontext(), forgetPwdView.getUserInfo(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // No dialog is involved for code requests, so success is only a long toast.
                Util.t(forgetPwdView.getcontext(),result, Toast.LENGTH_LONG);
            }

            @Override
            public void onFail(String result) {
                forgetPwdView.showMsg(result);
            }
        });
    }
    
    @Override
    public void reset() {
        // The dialog is shown before calling the model, and both callbacks hide it. That includes
        // local validation failures, which reach onFail before any request.
        forgetPwdView.showDialog();
        forgetModel.reset(forgetPwdView.getcontext(), forgetPwdView.getUserInfo(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                forgetPwdView.hideDialog();
                forgetPwdView.resetPwdSuccess(result);
            }
            
            @Override
            public void onFail(String result) {
                forgetPwdView.hideDialog();
                forgetPwdView.showMsg(result);
            }
        });
    }
}
