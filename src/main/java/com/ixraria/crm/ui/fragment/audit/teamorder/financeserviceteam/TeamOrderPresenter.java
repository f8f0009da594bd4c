/*
 * Connects the team order view to TeamOrderModel. getListData takes the context and a newly built
 * search bean from the view and runs the model request. On success or failure it closes the
 * loading dialog before passing the list to getListDataSuccess or the message to showMsg, which
 * also undoes a failed load-more page step.
 */
package com.ixraria.crm.ui.fragment.audit.teamorder.financeserviceteam;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class TeamOrderPresenter implements TeamOrderContract.ITeamOrderPresenter {

    private TeamOrderContract.ITeamOrderView teamOrderView;
    private TeamOrderContract.ITeamOrderModel teamOrderModel;

    public TeamOrderPresenter(TeamOrderContract.ITeamOrderView teamOrderView) {
        this.teamOrderView = teamOrderView;
        teamOrderModel = new TeamOrderModel();
    }

    @Override
    public void getListData() {
        teamOrderModel.getListData(teamOrderView.getcontext(),teamOrderView.getSearchBean(), new OnHttpCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> orderBeans) {
                teamOrderView.hideDialog();
                teamOrderView.getListDataSuccess(orderBeans);
            }

            @Override
            public void onFail(String msg) {
                teamOrderView.hideDialog();
                teamOrderView.showMsg(msg);
            }
        });
    }
}
