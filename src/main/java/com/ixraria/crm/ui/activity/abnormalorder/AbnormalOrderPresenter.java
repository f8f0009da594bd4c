/*
 * Connects view and model: it is built with the view and creates its own AbnormalOrderModel.
 * getSchool passes the view's context to the model, then routes a successful list to
 * getSchoolSuccess and failure text to showMsg.
 */
package com.ixraria.crm.ui.activity.abnormalorder;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class AbnormalOrderPresenter implements AbnormalOrderContract.IAbnormalOrderPresemter {

    private AbnormalOrderContract.IAbnormalOrderModel abnormalOrderModel;
    private AbnormalOrderContract.IAbnormalOrderView abnormalOrderView;

    public AbnormalOrderPresenter(AbnormalOrderContract.IAbnormalOrderView abnormalOrderView) {
        this.abnormalOrderView = abnormalOrderView;
        abnormalOrderModel = new AbnormalOrderModel();
    }

    @Override
    public void getSchool() {
        // The context is read from the view at call time, not stored by the presenter.
        abnormalOrderModel.getSchool(abnormalOrderView.getcontext(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> list) {
                abnormalOrderView.getSchoolSuccess(list);
            }

            @Override
            public void onFail(String fail) {
                abnormalOrderView.showMsg(fail);
            }
        });
    }

}
