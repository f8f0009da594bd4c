/*
 * Declares the login view, model and presenter interfaces. Besides password login through
 * getLoginToken, the model and presenter declare an SMS login and a user-info fetch. The view
 * exposes getFlag and getUserInfoSuccess for the presenter to report results.
 */
package com.ixraria.crm.ui.activity.user.login;

import android.content.Context;

import com.ixraria.crm.bean.UserInfo;
import com.ixraria.crm.callback.OnHttpCallBack;

public class LoginContract {
    interface ILoginView{
        void showMsg(String msg);
        UserInfo getUserInfo();
        void showDialog();
        void hideDialog();
        void getUserInfoSuccess();
        void getFlag(String flag);
        Context getcontext();
    }
    
    interface ILoginModel{
        void getLoginToken(Context context,final UserInfo userInfo,final OnHttpCallBack<String> onHttpCallBack);
         void smsLogin(Context context,final UserInfo userInfo,final OnHttpCallBack<String> onHttpCallBack);
        void getUserInfo(Context context,final OnHttpCallBack<String> onHttpCallBack);
    }
    
    interface ILoginPresenter{
        void getLoginToken();
         void smsLogin();
        void getUserInfo();
    }
    
    
}
