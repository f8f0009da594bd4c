/*
 * Presenter for the track-info screen. It reads user id and type from the view at each call,
 * forwards them to TrackInfoModel and sends the results back to the view, and every failure goes
 * to showMsg.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.trackinfo;

import com.ixraria.crm.callback.OnHttpCallBack;

public class TrackInfoPresenter implements TrackInfoContract.ITrackInfoPresenter {

    private TrackInfoContract.ITrackInfoView infoView;
    private TrackInfoContract.ITrackInfoModel infoModel;

    public TrackInfoPresenter(TrackInfoContract.ITrackInfoView infoView){
        this.infoView=infoView;
        this.infoModel=new TrackInfoModel();
    }

    @Override
    public void getTrackDay() {
        // A success only hands the day to the view, which itself starts getWechatDay; this class
        // doesn't chain the two requests.
        infoModel.getTrackDay(infoView.getcontext(), infoView.getType(), infoView.getUserId(), new OnHttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                infoView.getTrackDaySuccess(integer);
            }

            @Override
            public void onFail(String errorMsg) {
                infoView.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void getWechatDay() {
        infoModel.getWechatDay(infoView.getcontext(), infoView.getType(), new OnHttpCallBack<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                infoView.getWechatDaySuccess(integer);
            }

            @Override
            public void onFail(String errorMsg) {
                infoView.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void submit(String progress, String nextTrackDate, String remark) {
        // The dialog opens before validation, so even the model's immediate empty-progress failure
        // runs through onFail and closes it.
        infoView.showDialog();
        infoModel.submit(infoView.getcontext(), infoView.getUserId(), progress, nextTrackDate, remark, infoView.getType(),
                new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Closed before submitSuccess, so the dialog is gone by the time the view
                        // shows its toast and posts the refresh event.
                        infoView.hideDialog();
                        infoView.submitSuccess();
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        infoView.hideDialog();
                        infoView.showMsg(errorMsg);
                    }
                });
    }
}
