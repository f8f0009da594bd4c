/*
 * Groups the view, presenter and model interfaces for the history-order screen. The presenter
 * reads the context and search bean from the view, passes them to the model, and returns either
 * the order list or an error message to the view.
 */
package com.ixraria.crm.ui.activity.customercontrol.historyorder;

import android.content.Context;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class HistoryOrderContract {
    interface IHistoryOrderView{
        Context getcontext();

        SearchConditionBean getSearchBean();

        void getHistoryListSuccess(List<OrderBean> mlist);

        void showMsg(String msg);
    }

    interface IHistoryOrderPresenter{
        void getHistoryList();
    }

    interface IHistoryOrderModel{
        void getHistoryList(Context context, SearchConditionBean bean, OnHttpCallBack<List<OrderBean>> callBack);
    }
}
