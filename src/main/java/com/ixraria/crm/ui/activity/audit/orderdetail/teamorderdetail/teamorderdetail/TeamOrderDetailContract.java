/*
 * Defines the model, presenter and view roles for the team order detail screen. The view supplies
 * the context, the order id and the authority and visit URLs. The presenter passes these to the
 * model, and the model answers through OnHttpCallBack callbacks.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail;

import android.content.Context;

import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class TeamOrderDetailContract {
    /**
     * Each call reports exactly one of onSuccess or onFail to the given callback once the request
     * or parse finishes.
     */
    interface IOrderDetailModel{
        void getOrderDetail(Context context, int id, String authorityUrl,
                            String visitUrl, OnHttpCallBack<List<OrderDetailBean>> callBack);
        void getOpenOrderDetail(Context context, int id, String authorityUrl,
                                String visitUrl, OnHttpCallBack<OpenOrderDetailBean> callBack);
        void refuseOrPass(Context context, SearchConditionBean configBean, OnHttpCallBack<String> callBack);
    }
    interface IOrderDetailPresenter{
        void getOrderDetail();
        void getOpenOrderDetail();
        void refuseOrPass(SearchConditionBean configBean);
    }
    /**
     * Besides receiving results, the view is also the source of every request input the presenter
     * reads.
     */
    interface IOrderDetailView{
        void getOrderDetailSuccess(List<OrderDetailBean> datas);
        void getOpenOrderDetailSuccess(OpenOrderDetailBean data);
        void refusePassSuccess(String msg);
        int getOrderId();
        String getAuthorityUrl();
        String getVisitUrl();
        void showDialog();
        void hideDialog();
        Context getcontext();
        void showMsg(String msg);
    }
}
