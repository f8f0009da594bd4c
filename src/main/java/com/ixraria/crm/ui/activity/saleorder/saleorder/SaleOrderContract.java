/*
 * Declares the model, view and presenter roles for a search-filtered order list. The model fetches
 * a List of OrderBean for a SearchConditionBean through a callback, and the view offers its
 * context, the current conditions, a progress dialog, messages and a success hook.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import android.content.Context;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class SaleOrderContract {
    interface ISaleOrderModel{
        void getListData(Context context, SearchConditionBean conditionBean, OnHttpCallBack<List<OrderBean>> callBack);
    }

    interface ISaleOrderView{
        void showDialog();
        void hideDialog();
        void showMsg(String msg);
        Context getcontext();
        SearchConditionBean getConditionBean();
        void getListDataSuccess(List<OrderBean> list);
    }

    interface ISaleOrderPresenter{
        void getListData();
    }
}
