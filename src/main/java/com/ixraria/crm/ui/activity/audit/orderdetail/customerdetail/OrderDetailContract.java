/*
 * Groups the three interfaces of an order-detail screen: the presenter starts loads and audit
 * actions, the model performs them with the context, type and server paths it is handed, and the
 * view supplies those inputs and receives the results. Each model result returns through an
 * OnHttpCallBack.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail;

import android.content.Context;

import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class OrderDetailContract {
  interface IOrderDetailPresenter {
    void getOrderDetail(boolean isToPay);

    void getOpenOrderDetail();

    void refuseOrPass(SearchConditionBean searchConditionBean);
  }

  interface IOrderDetailModel {
    void getOrderDetail(Context context,boolean isToPay,int type,String authorityUrl,String visitUrl, OnHttpCallBack<List<OrderDetailBean>> callBack);

    void getOpenOrderDetail(Context context,int id,String authorityUrl,String visitUrl, OnHttpCallBack<OpenOrderDetailBean> callBack);

    void refuseOrPass(Context context,SearchConditionBean bean, OnHttpCallBack<String> callBack);
  }

  /**
   * OrderDetailActivity implements this and leaves the open-detail, refuse-or-pass and dialog
   * methods empty.
   */
  interface IOrderDetailView {
    void getOrderDetailSuccess(List<OrderDetailBean> result);

    void getOpenOrderDetailSuccess(OpenOrderDetailBean result);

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
