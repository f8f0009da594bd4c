/*
 * Groups the view, model and presenter interfaces of the abnormal-order screen. The presenter
 * methods take no arguments, and the view exposes getSearchBean for the query conditions and
 * success methods for the results. The model methods perform the requests and report through
 * OnHttpCallBack.
 */
package com.ixraria.crm.ui.fragment.abnormalorder;

import android.content.Context;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

/**
 * 异常订单的mvp契约类合集
 */
public class AbnormalOrderContract {
    /**
     * Implemented by AbnormalCustomerOrderFragment, which supplies the conditions, the loading
     * dialog and the list results.
     */
    interface IAbnomalView {
        //获取上下文
        Context getcontext();
        //显示消息
        void showMsg(String msg);
        //显示加载动画
        void showDialog();
        //隐藏加载动画
        void hideDialog();
        //获取查询条件
        SearchConditionBean getSearchBean();
        //获取客户列表成功
        void getCustomerListSuccess(List<OrderBean> list);
        //获取团队订单列表成功
        void getTeamOrderListSuccess(List<OrderBean> list);
    }
    /**
     * Each call takes a context, the conditions and a callback that receives a list of OrderBean
     * on success or a message on failure.
     */
    interface IAbnormalModel {
        void getCustomerList(Context context, SearchConditionBean conditionBean, OnHttpCallBack<List<OrderBean>> onHttpCallBack);
        void getTeamOrderList(Context context, SearchConditionBean conditionBean, OnHttpCallBack<List<OrderBean>> onHttpCallBack);
    }
    /**
     * Two entry points that take no parameters, one for the customer order list and one for the
     * team order list.
     */
    interface IAbnormalPresenter {
        void getCustomerList();
        void getTeamOrderList();
    }
}
