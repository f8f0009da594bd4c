/*
 * Connects the abnormal-order view to AbnormalOrderModel. Each request reads the context and a
 * freshly built search bean from the view. Each result first hides the view's loading dialog and
 * then either delivers the list to the matching success method or shows the failure message.
 */
package com.ixraria.crm.ui.fragment.abnormalorder;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class AbnormalOrderPresenter implements AbnormalOrderContract.IAbnormalPresenter {
    private AbnormalOrderContract.IAbnomalView abnomalView;

    private AbnormalOrderContract.IAbnormalModel abnormalModel;

    public AbnormalOrderPresenter(AbnormalOrderContract.IAbnomalView abnomalView) {
        this.abnomalView = abnomalView;
        // Every presenter creates and owns its own model instance.
        this.abnormalModel = new AbnormalOrderModel();
    }

    @Override
    public void getCustomerList() {
        abnormalModel.getCustomerList(abnomalView.getcontext(), abnomalView.getSearchBean(), new OnHttpCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> t) {
                // The dialog is hidden on both outcomes, so a search that opened it through
                // showDialog always gets a close call.
                abnomalView.hideDialog();
                abnomalView.getCustomerListSuccess(t);
            }

            @Override
            public void onFail(String msg) {
                abnomalView.hideDialog();
                abnomalView.showMsg(msg);
            }
        });
    }

    @Override
    public void getTeamOrderList() {
        abnormalModel.getTeamOrderList(abnomalView.getcontext(), abnomalView.getSearchBean(), new OnHttpCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> t) {
                abnomalView.hideDialog();
                abnomalView.getTeamOrderListSuccess(t);
            }

            @Override
            public void onFail(String msg) {
                abnomalView.hideDialog();
                abnomalView.showMsg(msg);
            }
        });
    }
}
