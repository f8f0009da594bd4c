/*
 * Groups the three package-private interfaces of the track-info view–presenter–model split. The
 * presenter implementation takes the context and customer id from the view, calls the model with
 * them, and reports back through the view's success, message and dialog methods. The model
 * delivers its results asynchronously through OnHttpCallBack.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.trackinfo;

import android.content.Context;

import com.ixraria.crm.callback.OnHttpCallBack;

public class TrackInfoContract {

    interface ITrackInfoView {

        void showDialog();

        void hideDialog();

        void showMsg(String msg);

        Context getcontext();

        int getId();

        void getTrackDaySuccess(Integer day);

        void getWechatDaySuccess(Integer day);

        void submitSuccess();
    }

    interface ITrackInfoPresenter {

        void getTrackDay();

        void getWechatDay();

        void submit(String trackProgress, String nextTrackDate, String remark);
    }

    interface ITrackInfoModel {

        void getTrackDay(Context context, int id, OnHttpCallBack<Integer> onHttpCallBack);

        void getWechatDay(Context context, OnHttpCallBack<Integer> onHttpCallBack);

        void submit(Context context, int id, String trackProgress, String nextTrackDate, String remark, OnHttpCallBack<String> onHttpCallBack);
    }
}
