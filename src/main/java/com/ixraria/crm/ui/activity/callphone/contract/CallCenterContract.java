/*
 * Declares the model, view and presenter roles for calling through the call center. The model
 * sends the number and the view shows progress and the outcome.
 */
package com.ixraria.crm.ui.activity.callphone.contract;

import android.content.Context;

import com.ixraria.crm.callback.OnHttpCallBack;

public interface CallCenterContract {

    interface Model {
        void callCenter(Context context, String phone, OnHttpCallBack<String> callBack);
    }

    interface View {
        void showDialog(String msg);
        void callCenterSuccess(String msg);
        void callCenterFail(String msg);
    }

    interface Presenter {
        void callCenter(Context context, String phone);
    }
}
