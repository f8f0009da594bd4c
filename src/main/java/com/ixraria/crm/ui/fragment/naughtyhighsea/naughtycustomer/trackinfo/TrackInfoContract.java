/*
 * Declares the three roles of the track-info screen. The view supplies context, user id and type
 * and receives the track-day, WeChat-day and submit results. The presenter exposes the three
 * actions. The model performs the requests, takes context and type as arguments, and answers
 * through OnHttpCallBack.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.trackinfo;

import android.content.Context;

import com.ixraria.crm.callback.OnHttpCallBack;

public class TrackInfoContract {

    interface ITrackInfoView{
        Context getcontext();
        void showMsg(String msg);
        void showDialog();
        void hideDialog();
        int getUserId();
        int getType();
        void getTrackDaySuccess(Integer trackDay);
        void getWechatDaySuccess(Integer wechatDay);
        void submitSuccess();
    }
    interface ITrackInfoPresenter{
        void getTrackDay();
        void getWechatDay();
        void submit(String progress, String nextTrackDate, String remark);
    }
    interface ITrackInfoModel{
        void getTrackDay(Context context, int type, int userId, OnHttpCallBack<Integer> callBack);
        void getWechatDay(Context context, int type, OnHttpCallBack<Integer> callBack);
        void submit(Context context, int userId,String progress, String nextTrackDate, String remark, int type,
                    OnHttpCallBack<String> callBack);
    }
}
