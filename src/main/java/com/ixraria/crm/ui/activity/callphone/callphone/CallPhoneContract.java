/*
 * Groups the view, model and presenter interfaces for uploading one call record: the presenter
 * takes the record, the model posts it with a Context and HTTP callback, and the view shows
 * progress and the result.
 */
package com.ixraria.crm.ui.activity.callphone.callphone;

import android.content.Context;

import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.OnHttpCallBack;

public class CallPhoneContract {
    interface ICallView{
        void showDialog();
        void hideDialog();
        void showMsg(String msg);
        void uploadRecordSuccess(String msg);
        Context getcontext();
    }
    interface ICallModel{
        void uploadCallRecord(Context context, PhoneRecord phoneRecord, OnHttpCallBack<String> onHttpCallBack);
    }
    interface ICallPresenter{
        void uploadCallRecord(PhoneRecord phoneRecord);
    }
}
