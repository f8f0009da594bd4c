/*
 * Sits between the call view and CallPhoneModel to upload a call record. It shows a progress
 * dialog, has the model upload the record using the view's context, then hides the dialog and
 * routes the success or error text back to the view.
 */
package com.ixraria.crm.ui.activity.callphone.callphone;

import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.OnHttpCallBack;

public class CallPhonePresenter implements CallPhoneContract.ICallPresenter {
    private CallPhoneContract.ICallModel callModel;
    private CallPhoneContract.ICallView callView;

    public CallPhonePresenter(CallPhoneContract.ICallView callview) {
        this.callView = callview;
        // The presenter builds its own CallPhoneModel instead of receiving one.
        callModel = new CallPhoneModel();
    }

    @Override
    public void uploadCallRecord(PhoneRecord phoneRecord) {
        callView.showDialog();
        callModel.uploadCallRecord(callView.getcontext(), phoneRecord, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The dialog is hidden first on both outcomes, then the result is reported.
                callView.hideDialog();
                callView.uploadRecordSuccess(data);
            }
            @Override
            public void onFail(String error) {
                callView.hideDialog();
                callView.showMsg(error);
            }
        });
    }
}
