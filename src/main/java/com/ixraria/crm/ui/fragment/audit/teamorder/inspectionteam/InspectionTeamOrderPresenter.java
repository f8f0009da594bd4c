/*
 * Relays the fragment's requests to InspectionTeamOrderModel and routes each outcome back to the
 * view.
 */
package com.ixraria.crm.ui.fragment.audit.teamorder.inspectionteam;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class InspectionTeamOrderPresenter implements InspectionTeamOrderContract.ITeamOrderPresenter {
    private InspectionTeamOrderContract.ITeamOrderModel teamOrderModel;
    private InspectionTeamOrderContract.ITeamOrderView teamOrderView;

    public InspectionTeamOrderPresenter(InspectionTeamOrderContract.ITeamOrderView teamOrderView) {
        this.teamOrderView=teamOrderView;
        teamOrderModel=new InspectionTeamOrderModel();
    }

    @Override
    public void getListData() {
        // The search bean is built at this moment, so the view must update page and filters before
        // calling. Both outcomes close the loading dialog before the results or the error reach
        // the view.
        teamOrderModel.getListData(teamOrderView.getcontext(), teamOrderView.getSearchBean(), new OnHttpCallBack<List<OrderBean>>() {
            @Override
            public void onSuccess(List<OrderBean> result) {
                teamOrderView.hideDialog();
                teamOrderView.getListDataSuccess(result);
            }

            @Override
            public void onFail(String errorMsg) {
                teamOrderView.hideDialog();
                teamOrderView.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void getSchool() {
        // getSchool itself does not show or hide the dialog. Its success leads to the first list
        // request through getSchoolSuccess, and its failure only shows the message.
        teamOrderModel.getSchool(teamOrderView.getcontext(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> result) {
                teamOrderView.getSchoolSuccess(result);
            }

            @Override
            public void onFail(String errorMsg) {
                teamOrderView.showMsg(errorMsg);
            }
        });
    }
}
