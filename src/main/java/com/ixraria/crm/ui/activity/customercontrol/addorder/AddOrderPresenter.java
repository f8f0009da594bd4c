/*
 * Relays the add-order screen's requests to an AddOrderModel and routes each callback result back
 * to the view. Each request passes the view's context to the model. A success goes to the matching
 * view method, such as getSeasonSuccess or submitSuccess. A failure goes to showMsg; the stage and
 * class failures add a fixed label in front of the message. Only the two write calls, submit and
 * continueAddOrder, show a loading dialog first and hide it in both callbacks.
 */
package com.ixraria.crm.ui.activity.customercontrol.addorder;

import com.ixraria.crm.bean.AddOrderBean;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class AddOrderPresenter implements AddOrderContract.IAddOrderPresenter {
    private AddOrderContract.IAddOrderView orderView;
    private AddOrderContract.IAddOrderModel orderModel;

    public AddOrderPresenter(AddOrderContract.IAddOrderView orderView) {
        this.orderView = orderView;
        // The model is created here, not passed in, so each presenter owns its own AddOrderModel,
        // and the view is the only outside dependency.
        orderModel = new AddOrderModel();
    }

    @Override
    public void getIntentSubject() {
        // Subject and season lists need no arguments beyond the context, unlike stage and class,
        // which take the IDs chosen earlier.
        orderModel.getIntentSubject(orderView.getcontext(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> dataSetBeans) {
                orderView.getIntentSuccess(dataSetBeans);

            }

            @Override
            public void onFail(String msg) {
                orderView.showMsg(msg);
            }
        });
    }

    @Override
    public void getSeasonData() {
        orderModel.getSeasonData(orderView.getcontext(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> dataSetBeans) {
                orderView.getSeasonSuccess(dataSetBeans);

            }

            @Override
            public void onFail(String msg) {
                orderView.showMsg(msg);
            }
        });
    }

    @Override
    public void getStageData(String subjectId,String seasonId) {
        // The two IDs go to the model unchanged; the presenter does no null or empty checks on
        // them.
        orderModel.getStageData(subjectId,seasonId,orderView.getcontext(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> dataSetBeans) {
                orderView.getStageSuccess(dataSetBeans);

            }

            @Override
            public void onFail(String msg) {
                // The prefix lets the user tell a stage-list failure apart from the other list
                // failures, which all arrive through the same showMsg.
                orderView.showMsg("获取段次："+msg);
            }
        });
    }

    @Override
    public void getClassData(String subjectId,String seasonId,String stageId) {
        // Same pattern as getStageData, with the stage ID added as a third filter value.
        orderModel.getClassData(subjectId,seasonId,stageId,orderView.getcontext(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> dataSetBeans) {
                orderView.getClassSuccess(dataSetBeans);

            }

            @Override
            public void onFail(String msg) {
                orderView.showMsg("获取班次："+msg);
            }
        });
    }

    @Override
    public void submit(AddOrderBean bean,boolean flag) {
        // The dialog is shown before the request starts, and each callback hides it first, so it
        // does not stay open whichever way the call ends.
        orderView.showDialog();
        // The model takes context, flag and bean in that order, which differs from this method's
        // own argument order; the flag is passed through without being read here.
        orderModel.submit(orderView.getcontext(),flag,bean, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                orderView.hideDialog();
                orderView.submitSuccess(data);
            }

            @Override
            public void onFail(String msg) {
                orderView.hideDialog();
                orderView.showMsg(msg);
            }
        });
    }

    @Override
    public void continueAddOrder(AddOrderBean bean) {
        orderView.showDialog();
        // Shows the same dialog as submit and follows the same pattern, but reports success
        // through continueAddOrderSuccess.
        orderModel.continueAddOrder(orderView.getcontext(),bean, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                orderView.hideDialog();
                orderView.continueAddOrderSuccess(data);

            }

            @Override
            public void onFail(String msg) {
                orderView.hideDialog();
                orderView.showMsg(msg);

            }
        });
    }
}
