/*
 * Groups the view, presenter and model interfaces for the school lookup: the presenter asks the
 * model, and the model answers through OnHttpCallBack. The presenter then forwards the result to
 * the view's getSchoolSuccess or showMsg.
 */
package com.ixraria.crm.ui.activity.abnormalorder;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class AbnormalOrderContract {

    interface IAbnormalOrderPresemter {
        void getSchool();
    }

    interface IAbnormalOrderModel {
        void getSchool(Context context, OnHttpCallBack<List<BottomDialogDataBean>> callBack);
    }

    interface IAbnormalOrderView {
        void showMsg(String msg);
        void getSchoolSuccess(List<BottomDialogDataBean> list);
        Context getcontext();
    }
}
