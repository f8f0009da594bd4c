/*
 * Connects ITrackInfoView to a TrackInfoModel that it creates itself, and reads the context and
 * customer id from the view at each call instead of storing them. Fetched day counts go to the
 * matching view success methods, and any failure message goes to showMsg. Only submit wraps its
 * request in the view's progress dialog, and it hides the dialog on both success and failure
 * before reporting the result.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.trackinfo;

import com.ixraria.crm.callback.OnHttpCallBack;

public class TrackInfoPresenter implements TrackInfoContract.ITrackInfoPresenter {

    private TrackInfoContract.ITrackInfoView infoView;
    private TrackInfoContract.ITrackInfoModel infoModel;

    public TrackInfoPresenter(TrackInfoContract.ITrackInfoView view) {
        this.infoView = view;
        this.infoModel = new TrackInfoModel();
    }

    @Override
    public void getTrackDay() {
        infoModel.getTrackDay(infoView.getcontext(), infoView.getId(), new OnHttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                infoView.getTrackDaySuccess(result);
            }

            @Override
            public void onFail(String msg) {
                infoView.showMsg(msg);
            }
        });
    }

    @Override
    public void getWechatDay() {
        infoModel.getWechatDay(infoView.getcontext(), new OnHttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                infoView.getWechatDaySuccess(result);
            }

            @Override
            public void onFail(String msg) {
                infoView.showMsg(msg);
            }
        });
    }

    @Override
    public void submit(String trackProgress, String nextTrackDate, String remark) {
        infoView.showDialog();
        infoModel.submit(infoView.getcontext(), infoView.getId(), trackProgress, nextTrackDate, remark, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // hideDialog runs before the outcome callback in both branches, so the dialog is
                // dismissed before success or the message is shown.
                infoView.hideDialog();
                infoView.submitSuccess();
            }

            @Override
            public void onFail(String msg) {
                infoView.hideDialog();
                infoView.showMsg(msg);
            }
        });
    }
}
