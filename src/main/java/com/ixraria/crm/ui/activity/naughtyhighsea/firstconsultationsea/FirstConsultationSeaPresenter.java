/*
 * Links the first-consultation high-sea view to FirstConsultationSeaModel. Each action gets a
 * Context from the view, calls the matching model method, and routes success to a named view
 * method. Failure goes to showMsg or, for uploads, to showMsgDialog. The two loads run without a
 * progress dialog. The four write actions show one before the request and hide it on both outcomes
 * before they notify the view. The view is held from construction, so it must answer getcontext
 * whenever an action runs.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.firstconsultationsea;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;
import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class FirstConsultationSeaPresenter implements FirstConsultationSeaContract.IHighSeaPresenter {

    private FirstConsultationSeaContract.IHighSeaModel highSeaModel;
    private FirstConsultationSeaContract.IHighSeaView highSeaView;

    public FirstConsultationSeaPresenter(FirstConsultationSeaContract.IHighSeaView highSeaView) {
        this.highSeaView = highSeaView;
        // The model is created here and not passed in, so every presenter uses the concrete
        // network model.
        this.highSeaModel = new FirstConsultationSeaModel();
    }

    @Override
    public void getNoTrackUser() {
        // Loads run with no progress dialog, so nothing needs hiding on either outcome.
        highSeaModel.getNoTrackUser(highSeaView.getcontext(), new OnHttpCallBack<HighSeaTableLayoutBean>() {
            @Override
            public void onSuccess(HighSeaTableLayoutBean datas) {
                highSeaView.getNoTarckUserSuccess(datas);
            }

            @Override
            public void onFail(String msg) {
                highSeaView.showMsg(msg);
            }
        });
    }

    @Override
    public void getHighSea() {
        highSeaModel.getHighSea(highSeaView.getcontext(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> datas) {
                highSeaView.getHighSeaSuccess(datas);
            }

            @Override
            public void onFail(String msg) {
                highSeaView.showMsg(msg);
            }
        });
    }

    @Override
    public void pickCustomer(int seaId) {
        highSeaView.showDialog();
        highSeaModel.pickCustomer(highSeaView.getcontext(), seaId, new OnHttpCallBack<HighSeaTableLayoutBean>() {
            @Override
            public void onSuccess(HighSeaTableLayoutBean datas) {
                // Each branch hides the dialog first, which pairs with the showDialog call above
                // on both success and failure.
                highSeaView.hideDialog();
                highSeaView.pickCustomerSuccess(datas);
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
            public void onSuccess(String datas) {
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
            public void onSuccess(String datas) {
                highSeaView.hideDialog();
                // A phone-error report ends the same way as a give-up, because the view gets
                // giveUpSuccess.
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
    public void uploadCallRecord(final PhoneRecord phoneRecord) {
        highSeaView.showDialog();
        highSeaModel.uploadCallRecord(highSeaView.getcontext(), phoneRecord, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String datas) {
                highSeaView.hideDialog();
                highSeaView.uploadRecordSuccess(datas);
            }

            @Override
            public void onFail(String msg) {
                highSeaView.hideDialog();
                //提一个致命错误，表示用户登记数据出错
                String trueName = highSeaView.getcontext().getSharedPreferences("userinfo", 0).getString("trueName", "");
                String phone = highSeaView.getcontext().getSharedPreferences("userinfo", 0).getString("phone", "");
                // Reports a caught, non-fatal exception to Bugly with the user, the number that
                // should have been dialed and the error text, so a failed record upload is logged
                // while the app keeps running.
                CrashReport.postCatchedException(new Throwable("user:" + trueName + "==" +
                        "phone:" + phone + "=====应该打的电话：" + phoneRecord.getPhone() + "==msg:" + msg));
                // Upload failures use showMsgDialog, while every other failure here uses showMsg.
                highSeaView.showMsgDialog(msg);
            }
        });
    }
}
