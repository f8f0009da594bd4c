/*
 * Connects an ICustomerView to a CustomerControlModel. Each getListData call reads the page,
 * filters, flag and URL from the view at that moment and passes the typed result back to it.
 */
package com.ixraria.crm.ui.fragment.customercontrol;

import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class CustomerControlPresenter implements CustomerControlContract.ICustomerPresenter {
    private CustomerControlContract.ICustomerModel customerModel;
    private CustomerControlContract.ICustomerView customerView;

    public CustomerControlPresenter(CustomerControlContract.ICustomerView customerView) {
        this.customerView = customerView;
        // The model is created here, so this presenter always uses CustomerControlModel.
        customerModel = new CustomerControlModel();
    }

    @Override
    public void getListData() {
        // The inputs are read at call time, so the view must set page and filters before calling.
        // On success the data is delivered before the dialog is hidden; on failure the message is
        // shown first, then the dialog is hidden.
        customerModel.getListData(customerView.getcontext(),customerView.byUser(), customerView.getPage(), customerView.getPhone(), customerView.getUserName(), customerView.getUrlAddress(), new OnHttpCallBack<List<CustomerControlBean>>() {
            @Override
            public void onSuccess(List<CustomerControlBean> data) {
                customerView.getDataSuccess(data);
                customerView.hideDialog();
            }

            @Override
            public void onFail(String msg) {
                customerView.showMsg(msg);
                customerView.hideDialog();
            }
        });
    }
}
