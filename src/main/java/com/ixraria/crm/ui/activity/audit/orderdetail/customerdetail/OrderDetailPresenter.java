/*
 * Connects the order detail screen to OrderDetailModel. Each call reads the context, order id and
 * URLs from the view at the moment it is made, forwards them to the model, and routes results back
 * to view methods. Every failure ends in showMsg. Only the audit action brackets its request with
 * a progress dialog.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail;

import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class OrderDetailPresenter implements OrderDetailContract.IOrderDetailPresenter {
    private OrderDetailContract.IOrderDetailView detailView;
    private OrderDetailContract.IOrderDetailModel detailModel;

    public OrderDetailPresenter(OrderDetailContract.IOrderDetailView detailView) {
        this.detailView = detailView;
        // The presenter builds its own model, so every call goes to OrderDetailModel.
        detailModel=new OrderDetailModel();
    }

    @Override
    public void getOrderDetail(boolean type) {
        // type is passed straight through; true makes the model add type=1 to the request.
        detailModel.getOrderDetail(detailView.getcontext(),type, detailView.getOrderId(), detailView.getAuthorityUrl(),detailView.getVisitUrl(), new OnHttpCallBack<List<OrderDetailBean>>() {
            @Override
            public void onSuccess(List<OrderDetailBean> result) {
                detailView.getOrderDetailSuccess(result);
            }

            @Override
            public void onFail(String error) {
                detailView.showMsg(error);
            }
        });
    }

    /**
     * @描述：获取开课记录
     */
    @Override
    public void getOpenOrderDetail() {
        detailModel.getOpenOrderDetail(detailView.getcontext(),detailView.getOrderId(), detailView.getAuthorityUrl(),detailView.getVisitUrl(), new OnHttpCallBack<OpenOrderDetailBean>() {
            @Override
            public void onSuccess(OpenOrderDetailBean result) {
                detailView.getOpenOrderDetailSuccess(result);
            }

            @Override
            public void onFail(String error) {
                detailView.showMsg(error);
            }
        });
    }

    @Override
    public void refuseOrPass(SearchConditionBean bean) {
        // The dialog is shown before the model call. Both callbacks hide it, including the model's
        // synchronous onFail when a required remark is missing, so it never stays open after a
        // result.
        detailView.showDialog();
        detailModel.refuseOrPass(detailView.getcontext(),bean, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                detailView.hideDialog();
                // Hides the dialog before handing the fixed success message to the view.
                detailView.refusePassSuccess(result);
            }

            @Override
            public void onFail(String error) {
                detailView.hideDialog();
                detailView.showMsg(error);
            }
        });
    }

}
