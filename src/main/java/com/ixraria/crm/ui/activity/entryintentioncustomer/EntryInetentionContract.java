/*
 * Defines the three roles of the intention-customer entry screen as nested interfaces. The
 * presenter starts each request from an api string. The model performs the request with a Context
 * and reports back through an OnHttpCallBack. The view receives each result through a matching
 * success method, or a message through showMsg, and it also controls the progress dialog used
 * while an entry is submitted.
 */
package com.ixraria.crm.ui.activity.entryintentioncustomer;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EntryIntentBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class EntryInetentionContract {

    interface IEntryPresenter {
        void getIntentionData(String api);

        void getHideSeaData(String api);

        void getSource(String api);

        void getWechatDay(String api);

        void sure(EntryIntentBean bean, String api);
    }

    interface IEntryView {
        void getIntentDataSuccess(List<BottomDialogDataBean> list);

        void getHighSeaSuccess(List<BottomDialogDataBean> list);

        void getSourceSuccess(List<BottomDialogDataBean> list);

        void getWechatDaySuccess(Integer wechatDay);

        void showDialog();

        void hideDialog();

        void showMsg(String msg);

        /**
         * Supplies the Context that the presenter passes into every model call.
         */
        Context getcontext();

        void addSureSuccess(String msg);
    }

    interface IEntryModel {
        void getIntentionData(Context context, String api, OnHttpCallBack<List<BottomDialogDataBean>> callBack);

        void getHideSeaData(Context context, String api, OnHttpCallBack<List<BottomDialogDataBean>> callBack);

        void getSource(Context context, String api, OnHttpCallBack<List<BottomDialogDataBean>> callBack);

        void getWechatDay(Context context, String api, OnHttpCallBack<Integer> callBack);

        void sure(Context context, String api, EntryIntentBean bean, OnHttpCallBack<String> callBack);
    }
}
