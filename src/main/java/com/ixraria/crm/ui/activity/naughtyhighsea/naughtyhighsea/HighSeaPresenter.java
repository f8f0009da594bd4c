/*
 * Connects the screen to HighSeaModel by turning each user action into a model request and each
 * callback into a view call. It creates its own model and asks the view for a Context on every
 * request. The four write actions show the progress dialog before the request and hide it on both
 * success and failure, so the two calls stay paired. The two read actions skip the dialog and
 * report failures through showMsg.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;
import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class HighSeaPresenter implements HighSeaContract.IHighSeaPresenter{
    private HighSeaContract.IHighSeaView highSeaView;
    private HighSeaContract.IHighSeaModel highSeaModel;

    /**
     * The view is kept for the presenter's lifetime and is called from every model callback.
     */
    public HighSeaPresenter(HighSeaContract.IHighSeaView highSeaView) {
        this.highSeaView = highSeaView;
        highSeaModel=new HighSeaModel();
    }

    @Override
    public void getNoTrackUser() {
        // No progress dialog is shown for this read. A failure goes to showMsg.
        highSeaModel.getNoTrackUser(highSeaView.getcontext(), new OnHttpCallBack<HighSeaTableLayoutBean>() {
            @Override
            public void onSuccess(HighSeaTableLayoutBean result) {
                highSeaView.getNoTarckUserSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                highSeaView.showMsg(msg);
            }
        });
    }

    @Override
    public void getHighSea() {
        highSeaModel.getHighSea(highSeaView.getcontext(),new OnHttpCallBack<List<BottomDialogDataBean>>(){
            @Override
            public void onSuccess(List<BottomDialogDataBean> list) {
                highSeaView.getHighSeaSuccess(list);
            }

            @Override
            public void onFail(String msg) {
                highSeaView.showMsg(msg);
            }
        });
    }

    @Override
    public void pickCustomer(int highSeasId) {
        // showDialog is called before the request starts, and each callback path below calls
        // hideDialog before it touches the view again.
        highSeaView.showDialog();
        highSeaModel.pickCustomer(highSeaView.getcontext(), highSeasId, new OnHttpCallBack<HighSeaTableLayoutBean>() {
            @Override
            public void onSuccess(HighSeaTableLayoutBean bean) {
                highSeaView.hideDialog();
                highSeaView.pickCustomerSuccess(bean);
            }

            @Override
            public void onFail(String msg) {
                highSeaView.hideDialog();
                highSeaView.showMsg(msg);
            }
        });
    }

    @Override
    public void giveUpCustomer(int userId) {
        highSeaView.showDialog();
        highSeaModel.giveUpCustomer(highSeaView.getcontext(), userId, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                highSeaView.hideDialog();
                highSeaView.giveUpSuccess();
            }

            @Override
            public void onFail(String msg) {
                highSeaView.hideDialog();
                highSeaView.showMsg(msg);
            }
        });
    }

    @Override
    public void emptyPhone(int userId) {
        highSeaView.showDialog();
        highSeaModel.emptyPhone(highSeaView.getcontext(), userId, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                highSeaView.hideDialog();
                // A success for the empty-phone report reuses giveUpSuccess, so the view takes the
                // same path as after giving up a customer.
                highSeaView.giveUpSuccess();
            }

            @Override
            public void onFail(String msg) {
                highSeaView.hideDialog();
                highSeaView.showMsg(msg);
            }
        });
    }

    @Override
    public void uploadCallRecord(final PhoneRecord record) {
        highSeaView.showDialog();
        highSeaModel.uploadCallRecord(highSeaView.getcontext(), record , new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                highSeaView.hideDialog();
                highSeaView.uploadRecordSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                highSeaView.hideDialog();
                // The caller's name and phone are read from the "userinfo" preferences in mode 0.
                // Empty strings are used when they are absent.
                String trueName=highSeaView.getcontext().getSharedPreferences("userinfo",0).getString("trueName","");
                String phone=highSeaView.getcontext().getSharedPreferences("userinfo",0).getString("phone","");
                CrashReport.postCatchedException(new Throwable("user:"+trueName+"==phone:"+phone+
                        "=====应该打的电话："+ record.getPhone()+"==msg:"+msg)); //bugly会将这条错误信息上报到网站上
                // An upload failure is shown through showMsgDialog rather than showMsg, after the
                // failure has been reported along with the stored user details and the number that
                // was to be called.
                highSeaView.showMsgDialog(msg);
            }
        });
    }
}
