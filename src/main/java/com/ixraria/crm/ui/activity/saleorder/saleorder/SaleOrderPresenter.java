/*
 * Connects the sale-order view to SaleOrderModel. It reads the context and search conditions from
 * the view and asks the model for the list. On either outcome it hides the view's dialog before
 * handing over the orders or the message.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class SaleOrderPresenter implements SaleOrderContract.ISaleOrderPresenter {

    private SaleOrderContract.ISaleOrderView saleOrderView;
    private SaleOrderContract.ISaleOrderModel saleOrderModel;

    public SaleOrderPresenter(SaleOrderContract.ISaleOrderView saleOrderView) {
        this.saleOrderView = saleOrderView;
        this.saleOrderModel = new SaleOrderModel();
    }

    @Override
    public void getListData() {
        saleOrderModel.getListData(saleOrderView.getcontext(), saleOrderView.getConditionBean(), new OnHttpCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orderBeans) {
                // The dialog is hidden first on both callback paths, so it does not stay up once a
                // result arrives.
                saleOrderView.hideDialog();
                saleOrderView.getListDataSuccess(orderBeans);
            }

            @Override
            public void onFail(String message) {
                saleOrderView.hideDialog();
                saleOrderView.showMsg(message);
            }
        });
    }
}
