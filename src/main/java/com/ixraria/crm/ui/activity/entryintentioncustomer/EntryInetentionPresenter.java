/*
 * Connects the entry screen's view to its model. Each request method passes the view's Context and
 * the api string to the model and routes the callback to the matching view method; every failure
 * goes to showMsg. The presenter creates and owns the model, while the caller supplies the view.
 * Submission is the only call that shows the progress dialog before the request.
 */
package com.ixraria.crm.ui.activity.entryintentioncustomer;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EntryIntentBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class EntryInetentionPresenter implements EntryInetentionContract.IEntryPresenter {

    private EntryInetentionContract.IEntryView entryView;
    private EntryInetentionContract.IEntryModel entryModel;


    public EntryInetentionPresenter(EntryInetentionContract.IEntryView entryView) {
        this.entryView = entryView;
        entryModel = new EntryInetentionModel();
    }

    @Override
    public void getIntentionData(String api) {
        // Success continues through getIntentDataSuccess, which in the activity triggers the next
        // load. A failure stops the chain at this step.
        entryModel.getIntentionData(entryView.getcontext(), api, new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> list) {
                entryView.getIntentDataSuccess(list);
            }

            @Override
            public void onFail(String msg) {
                entryView.showMsg(msg);
            }
        });
    }

    @Override
    public void getHideSeaData(String api) {
        entryModel.getHideSeaData(entryView.getcontext(), api, new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> list) {
                entryView.getHighSeaSuccess(list);
            }

            @Override
            public void onFail(String msg) {
                entryView.showMsg(msg);
            }
        });
    }

    @Override
    public void getSource(String api) {
        entryModel.getSource(entryView.getcontext(), api, new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> list) {
                entryView.getSourceSuccess(list);
            }

            @Override
            public void onFail(String msg) {
                entryView.showMsg(msg);
            }
        });
    }

    @Override
    public void getWechatDay(String api) {
        entryModel.getWechatDay(entryView.getcontext(), api, new OnHttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                entryView.getWechatDaySuccess(result);
            }

            @Override
            public void onFail(String msg) {
                entryView.showMsg(msg);
            }
        });
    }

    @Override
    public void sure(EntryIntentBean bean, String api) {
        // The dialog is shown before the model validates, so a local check failure also arrives
        // through onFail, which hides the dialog before showing the message.
        entryView.showDialog();
        entryModel.sure(entryView.getcontext(), api, bean, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                // Hiding the dialog on success is left to the view's addSureSuccess.
                entryView.addSureSuccess(msg);
            }

            @Override
            public void onFail(String msg) {
                entryView.hideDialog();
                entryView.showMsg(msg);
            }
        });
    }
}
