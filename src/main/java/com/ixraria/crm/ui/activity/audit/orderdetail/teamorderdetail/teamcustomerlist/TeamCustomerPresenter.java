/*
 * Links the team-customer view to TeamCustomerModel. Each getTeamCustomer call reads the context
 * and a fresh search bean from the view. On either outcome it closes the loading dialog before
 * passing the list or the error message back.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamcustomerlist;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class TeamCustomerPresenter implements TeamCustomerContract.ITeamCustomerPresenter{
    private TeamCustomerContract.ITeamCustomerView teamCustomerView;
    private TeamCustomerContract.ITeamCustomerModel teamCustomerModel;

    public TeamCustomerPresenter(TeamCustomerContract.ITeamCustomerView teamCustomerView) {
        this.teamCustomerView = teamCustomerView;
        // Each presenter creates its own TeamCustomerModel here.
        teamCustomerModel = new TeamCustomerModel();
    }

    @Override
    public void getTeamCustomer() {
        teamCustomerModel.getTeamCustomer(teamCustomerView.getcontext(), teamCustomerView.getSearchBean(), new OnHttpCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orderBeans) {
                // hideDialog runs first on both paths, including requests that never opened the
                // dialog, such as refresh and load-more.
                teamCustomerView.hideDialog();
                teamCustomerView.getTeamCustomerListSuccess(orderBeans);
            }

            @Override
            public void onFail(String msg) {
                teamCustomerView.hideDialog();
                teamCustomerView.showMsg(msg);
            }
        });
    }
}
