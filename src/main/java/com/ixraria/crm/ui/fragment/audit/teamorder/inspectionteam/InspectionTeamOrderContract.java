/*
 * Declares the contract for the inspection team-order screen. The presenter asks the model for the
 * school list and for one page of orders, and the model answers through OnHttpCallBack. The view
 * supplies the Context and a fresh SearchConditionBean, and it receives the results, the error
 * text and the loading-dialog calls.
 */
package com.ixraria.crm.ui.fragment.audit.teamorder.inspectionteam;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class InspectionTeamOrderContract {
    interface ITeamOrderModel {
        void getSchool(Context context, final OnHttpCallBack<List<BottomDialogDataBean>> callBack);
        void getListData(Context context, SearchConditionBean searchBean, OnHttpCallBack<List<OrderBean>> callBack);
    }

    interface ITeamOrderView {
        Context getcontext();
        SearchConditionBean getSearchBean();

        void showMsg(String msg);

        void showDialog();
        void hideDialog();

        void getSchoolSuccess(List<BottomDialogDataBean> dataBeans);
        void getListDataSuccess(List<OrderBean> dataBeans);
    }

    interface ITeamOrderPresenter {
        void getSchool();
        void getListData();
    }
}
