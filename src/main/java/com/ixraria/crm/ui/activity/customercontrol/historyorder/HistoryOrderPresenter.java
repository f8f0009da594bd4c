/*
 * Connects the history-order view to HistoryOrderModel. Each getHistoryList call reads a fresh
 * context and search bean from the view, so the current page and byUser values are taken at call
 * time. The model's result is passed to getHistoryListSuccess, and its error message to showMsg.
 */
package com.ixraria.crm.ui.activity.customercontrol.historyorder;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class HistoryOrderPresenter implements HistoryOrderContract.IHistoryOrderPresenter {
    private HistoryOrderContract.IHistoryOrderView historyOrderView;
    private HistoryOrderContract.IHistoryOrderModel historyOrderModel;

    public HistoryOrderPresenter(HistoryOrderContract.IHistoryOrderView historyOrderView) {
        this.historyOrderView = historyOrderView;

        // Each presenter creates and owns its own model in the constructor.
        historyOrderModel=new HistoryOrderModel();
    }

    @Override
    public void getHistoryList() {
        historyOrderModel.getHistoryList(historyOrderView.getcontext(), historyOrderView.getSearchBean(),
                new OnHttpCallBack<List<OrderBean>>() {
                    @Override
                    public void onSuccess(List<OrderBean> result) {
                        historyOrderView.getHistoryListSuccess(result);
                    }

                    @Override
                    public void onFail(String msg) {
                        historyOrderView.showMsg(msg);
                    }
                });
    }
}
