/*
 * Groups the view, model and presenter interfaces of password reset. The presenter pulls input
 * from the view, hands it to the model with a callback and pushes the outcome back to the view.
 */
package com.ixraria.crm.ui.activity.user.forgetpwd;

import android.content.Context;

import com.ixraria.crm.bean.UserInfo;
import com.ixraria.crm.callback.OnHttpCallBack;

public class ForgetPwdContract {
    public interface IForgetPwdView{
        void showMsg(String msg);
        void showDialog();
        void hideDialog();
        UserInfo getUserInfo();
        void resetPwdSuccess(String msg);
        Context getcontext();
    }
    
    interface IForgetModel{
        void getCode(Context context, final UserInfo userInfo, final OnHttpCallBack<String> onHttpCallBack);
        void reset(Context context,final UserInfo userInfo,final OnHttpCallBack<String> onHttpCallBack);
    }
    
    interface IForgetPwdPresenter{
        void getCode();
        void reset();
    }
}
