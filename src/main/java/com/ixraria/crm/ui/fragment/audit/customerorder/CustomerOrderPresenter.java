/*
 * Connects the customer order view to CustomerOrderModel. getListData reads the context and
 * current search conditions from the view at call time and starts the model request. On either
 * outcome it closes the loading dialog first, then delivers the list to getListDataSuccess or the
 * message to showMsg.
 */
package com.ixraria.crm.ui.fragment.audit.customerorder;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class CustomerOrderPresenter implements CustomerOrderContract.ICustomerOrderPresenter {

    private CustomerOrderContract.ICustomerOrderView customerOrderView;
    private CustomerOrderContract.ICustomerOrderModel customerOrderModel;

    public CustomerOrderPresenter(CustomerOrderContract.ICustomerOrderView customerOrderView) {
        this.customerOrderView = customerOrderView;
        // The model is created once here, and every getListData call reuses it.
        customerOrderModel = new CustomerOrderModel();
    }

    @Override
    public void getListData() {
        customerOrderModel.getListData(customerOrderView.getcontext(), customerOrderView.getConditionBean(), new OnHttpCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orderBeans) {
                customerOrderView.hideDialog();
                customerOrderView.getListDataSuccess(orderBeans);
            }

            @Override
            public void onFail(String msg) {
                customerOrderView.hideDialog();
                customerOrderView.showMsg(msg);
            }
        });
    }
}
