/*
 * Declares the view, presenter and model roles for the follow-up record list: the view exposes its
 * paging and filter state, the presenter reads it and calls the model, and the model reports back
 * through OnHttpCallBack.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtyhighsea;

import android.content.Context;

import com.ixraria.crm.bean.PersonPhoneRecordBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

/** Person Phone Record Fragment -- 电话记录 跟进记录 管理类 */
public class RecordContract {

    interface IRecordModel
    {
        void getRecordData(Context context,int page,boolean type, int userId,boolean isByUser,int highOrControl,OnHttpCallBack<List<PersonPhoneRecordBean>> callBack);
    }

    interface  IRecordPresenter
    {
        void getRecordData();
    }

    interface IRecordView
    {
        Context getcontext();
        boolean byUser();
        int getPage();
        boolean getType();
        int getUserId();
        int getHighSeaOrControl();
        void showMsg(String msg);
        void getRecordData(List<PersonPhoneRecordBean> recordBeans);
    }
}
