package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail;

import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

/**
 * Links the view to its own TeamOrderDetailModel. Every request reads its inputs from the view at
 * call time and sends results or failure messages back to the view.
 */
public class TeamOrderDetailPresenter implements TeamOrderDetailContract.IOrderDetailPresenter {
    private TeamOrderDetailContract.IOrderDetailView detailView;
    private TeamOrderDetailContract.IOrderDetailModel detailModel;

    /**
     * Creates the model itself, so there is one model per presenter and it cannot be injected.
     */
    public TeamOrderDetailPresenter(TeamOrderDetailContract.IOrderDetailView detailView){
        this.detailView = detailView;
        detailModel = new TeamOrderDetailModel();
    }

    @Override
    public void getOrderDetail() {
        // The id and URLs are read at each call, so a reload after a retry or an event uses the
        // view's current values.
        detailModel.getOrderDetail(detailView.getcontext(), detailView.getOrderId(),
                detailView.getAuthorityUrl(), detailView.getVisitUrl(), new OnHttpCallBack<List<OrderDetailBean>>() {
                    @Override
                    public void onSuccess(List<OrderDetailBean> data) {
                        detailView.getOrderDetailSuccess(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Both network and parse failures reach the view only as a message string,
                        // so the view's loading state is left for showMsg to handle.
                        detailView.showMsg(msg);
                    }
                });
    }

    @Override
    public void getOpenOrderDetail() {
        detailModel.getOpenOrderDetail(detailView.getcontext(), detailView.getOrderId(),
                detailView.getAuthorityUrl(), detailView.getVisitUrl(), new OnHttpCallBack<OpenOrderDetailBean>() {
                    @Override
                    public void onSuccess(OpenOrderDetailBean data) {
                        detailView.getOpenOrderDetailSuccess(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        detailView.showMsg(msg);
                    }
                });
    }

    @Override
    public void refuseOrPass(SearchConditionBean configBean) {
        // The dialog opens before the request. Both outcomes below close it, including the model's
        // synchronous failure when the remark is missing.
        detailView.showDialog();
        detailModel.refuseOrPass(detailView.getcontext(), configBean, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                detailView.hideDialog();
                // The data passed here is the model's fixed success text, not a server response.
                detailView.refusePassSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                detailView.hideDialog();
                detailView.showMsg(msg);
            }
        });
    }
}
