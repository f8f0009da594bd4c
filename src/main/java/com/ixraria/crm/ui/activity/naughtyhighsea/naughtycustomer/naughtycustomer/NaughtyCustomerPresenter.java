/*
 * Connects the view to NaughtyCustomerModel by reading context, type and record id from the view
 * on every call and routing each reply back. The intention list goes to getIntentSuccess, or to
 * showMsg on failure. Claim and put back are wrapped in showDialog and hideDialog, and both report
 * success through naughtyCustomerSuccess and failure through showMsg.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.naughtycustomer;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class NaughtyCustomerPresenter implements NaughtyCustomerContract.INaughtyPresenter{
    private NaughtyCustomerContract.INaughtyView naughtyView;
    private NaughtyCustomerContract.INaughtyModel naughtyModel;

    public NaughtyCustomerPresenter(NaughtyCustomerContract.INaughtyView naughtyView)
    {
        this.naughtyView = naughtyView;
        // The presenter builds its own model, so the view only needs to pass itself.
        this.naughtyModel = new NaughtyCustomerModel();
    }
    @Override
    public void getIntentData() {
        // Type is read at call time, so the view's type must already be set when this runs.
        naughtyModel.getIntentData(naughtyView.getcontext(), naughtyView.getType(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> lists) {
                naughtyView.getIntentSuccess(lists);
            }

            @Override
            public void onFail(String error) {
                // No load dialog is opened for this request, so there is nothing to hide before
                // showing the message.
                naughtyView.showMsg(error);
            }
        });
    }

    @Override
    public void saveCustomerInfo(String name, int intent) {
        naughtyModel.saveCustomerInfo(naughtyView.getcontext(), naughtyView.getType(), naughtyView.getId(), name, intent, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String message) {

            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void naughtyCustomer() {
        // The dialog is shown before the request, and both callbacks hide it before reporting, so
        // it never stays over the toast or the closing screen.
        naughtyView.showDialog();
        naughtyModel.naughtyCustomer(naughtyView.getcontext(), naughtyView.getType(), naughtyView.getId(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                naughtyView.hideDialog();
                naughtyView.naughtyCustomerSuccess(message);
            }

            @Override
            public void onFail(String error) {
                naughtyView.hideDialog();
                naughtyView.showMsg(error);
            }
        });
    }

    @Override
    public void putBack() {
        naughtyView.showDialog();
        naughtyModel.putBack(naughtyView.getcontext(), naughtyView.getType(), naughtyView.getId(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                naughtyView.hideDialog();
                // Reuses the claim's success path, so a put back also shows its message, sets the
                // same result and closes the activity.
                naughtyView.naughtyCustomerSuccess(message);
            }

            @Override
            public void onFail(String error) {
                naughtyView.hideDialog();
                naughtyView.showMsg(error);
            }
        });
    }
}
