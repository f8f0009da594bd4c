/*
 * Shows a paged list of orders awaiting payment, each with an unreceived amount, loaded straight
 * from the server without a presenter, with name and phone search, pull-to-refresh and load-more.
 * Every load goes through getListData, which posts the current page and search text. Its callback
 * fills saleOrderList, the list the adapter draws, or rolls the page back on error. Rows open
 * either a continue-order screen, whose return triggers a full refresh in onActivityResult, or the
 * order detail screen with a to-pay flag. page and serach are shared by the gesture handlers and
 * the callback, so they are set before each getListData call.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.SaleOrderToPayAdapter;
import com.ixraria.crm.api.BaseCallModel;
import com.ixraria.crm.api.MyStringCallback;
import com.ixraria.crm.api.RequestUtil;
import com.ixraria.crm.bean.OrderToPayBean;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.activity.customercontrol.addorder.ContinueAddOrderActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleOrderCustomerToPayFragment extends BaseFragment implements
        OnRefreshLoadMoreListener, OnRetryListener, View.OnClickListener {
    @BindView(R.id.phone_edit)
    EditText         phoneEdit;
    @BindView(R.id.name_edit)
    EditText         nameEdit;
    @BindView(R.id.search_img)
    ImageView        searchImg;
    @BindView(R.id.recyclerView)
    RecyclerView     recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.add_order_text)
    TextView           addOrderText;

    /**
     * Backing list handed to SaleOrderToPayAdapter; the callback clears and refills it for a
     * non-empty page 1 and appends to it for later pages.
     */
    private List<OrderToPayBean.DatasBean> saleOrderList = new ArrayList<>();
    private SaleOrderToPayAdapter saleOrderAdapter;
    /**
     * One-based page number sent as currentPage; load-more raises it first and the error callback
     * lowers it again.
     */
    private int                   page     = 1;
    /**
     * Picks the empty-data wording for a first page with no rows, and is cleared after each
     * successful response.
     */
    private boolean               serach   = false;//是否有搜索条件
    /**
     * Sent as pageSize and used to spot the last page: fewer than 10 rows turns off load-more.
     */
    private int                   pageSize = 10;
    private Dialog loadDialog;

    @Override
    protected void initStatusLayout() {
        // Same status layout as the customer order list; the loading view shown here stays until
        // the first response changes it.
        statusLayoutManager = StatusLayoutManager.newBuilder(getActivity())
                .contentView(R.layout.sale_order_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // Retry shows the loading view and does a full refresh, which also clears any search text.
        statusLayoutManager.showLoading();
        onRefresh(refreshLayout);
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        // The first load is a plain refresh with empty search fields.
        onRefresh(refreshLayout);
    }

    public void showDialog() {
        // Built once and reused, so repeated searches do not create new dialogs.
        if (loadDialog == null)
            loadDialog = new LoadDialog().loadDialog(getActivity(), "搜索中");
        loadDialog.show();
    }

    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    public void getListData(String name, String phone) {
        // Only the search text, page and size vary; startDate, endDate and orderNumber always go
        // as empty strings.
        JSONObject params = new JSONObject();
        try {
            params.put("trueName", name);
            params.put("phone", phone);
            params.put("currentPage", page);
            params.put("pageSize", pageSize);
            params.put("startDate", "");
            params.put("endDate", "");
            params.put("orderNumber", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = RequestUtil.postRequest(getActivity(),
                                                      "/telemarketing/order/add"
                , "/telemarketing/order/renew_order_list"
                , params
                , true
        );

        // When RequestUtil gives no request, the dialog is closed and a network message is shown
        // instead of a load.
        if (request != null) {
            request.execute(new MyStringCallback<BaseCallModel<OrderToPayBean>>(getActivity()) {
                @Override
                public void onResponseSuccess(Response<BaseCallModel<OrderToPayBean>> response) {
                    super.onResponseSuccess(response);
                    // hideDialog runs on success, on error and with no request alike, so a search
                    // dialog never stays open after a load ends.
                    hideDialog();
                    Util.refreshLoadMoreFinish(refreshLayout);
                    statusLayoutManager.showContent();
                    // The body is read without null checks, so the server must send data holding a
                    // datas list.
                    List<OrderToPayBean.DatasBean> list = response.body().getData().getDatas();
                    // A first page replaces the rows and scrolls to the top; a later page is
                    // appended. For example, after a full first page of 10, a second page of 3
                    // rows gives 13 rows and stops load-more.
                    if (page == 1) {
                        if (list.isEmpty()) {
                            // An empty first page shows the empty-data view; serach picks the
                            // no-orders or the no-match wording.
                            if (!serach)
                                statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                            else
                                statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                        } else {
                            saleOrderList.clear();
                            saleOrderList.addAll(list);
                        }
                        recyclerView.scrollToPosition(0);
                    } else {
                        saleOrderList.addAll(list);
                    }
                    saleOrderAdapter.notifyDataSetChanged();
                    // A page of exactly 10 rows keeps load-more on, so one more request may return
                    // an empty page before it is switched off.
                    if (list.size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    serach = false;
                }

                @Override
                public void onResponseError(int code
                        , String msg
                        , BaseCallModel<OrderToPayBean> model) {
                    super.onResponseError(code, msg, model);
                    hideDialog();
                    Util.refreshLoadMoreFinish(refreshLayout);
                    // Undoes the increment made by onLoadMore so the failed page is requested
                    // again next time; page 1 stays 1.
                    if (page > 1)
                        page--;
                    Util.showMsg(getActivity(), msg, statusLayoutManager);
                }
            });
        } else {
            hideDialog();
            Util.showMsg(getActivity(), "网络异常，请检查网络！", statusLayoutManager);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        addOrderText.setOnClickListener(this);
        searchImg.setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset first so load-more works again after an earlier short page turned it off.
        refreshLayout.resetNoMoreData();
        serach = false;
        // The boxes are cleared before they are read below, so a refresh always loads the
        // unfiltered list.
        nameEdit.setText("");
        phoneEdit.setText("");
        page = 1;
        getListData(nameEdit.getText().toString(), phoneEdit.getText().toString());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the call so currentPage carries the next page; the boxes are read again,
        // so text typed since the last search is sent with this page.
        page++;
        getListData(nameEdit.getText().toString(), phoneEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_order_text:
                Util.t(getActivity(), "请到客户控制台进行下单！", CodeUtil.TOAST_WRAN);
                break;
            case R.id.search_img:
                search();
                break;
        }
    }

    private void search() {
        // True when either box has text; for example an empty phone and a name "abc" give !(true
        // && false), which is true.
        serach = !(TextUtils.isEmpty(phoneEdit.getText().toString()) &&
                TextUtils.isEmpty(nameEdit.getText().toString()));
        page = 1;
        refreshLayout.resetNoMoreData();
        showDialog();
        getListData(nameEdit.getText().toString(), phoneEdit.getText().toString());
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false));
        saleOrderAdapter = new SaleOrderToPayAdapter(saleOrderList);
        // Both row buttons send the row's finance id as "id".
        saleOrderAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            OrderToPayBean.DatasBean bean = saleOrderAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_add:
                    Intent intent = new Intent(getActivity(), ContinueAddOrderActivity.class);
                    intent.putExtra("id", bean.getFinanceId());
                    intent.putExtra("name", bean.getName());
                    intent.putExtra("title", "添加开课订单");
                    // Concatenation with "" turns the phone value into a String extra whatever its
                    // type.
                    intent.putExtra("phone", "" + bean.getUserPhone());
                    intent.putExtra("money", bean.getUnreceivedMoney());
                    // Started for a result so that coming back from this screen reloads the list.
                    startActivityForResult(intent, 0);
                    break;
                case R.id.tv_detail:
                    // Same detail screen and type as the customer order list, with isToPay set to
                    // true in addition.
                    intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("type", 0);
                    intent.putExtra("id", bean.getFinanceId());
                    intent.putExtra("isToPay", true); // 待支付标志
                    startActivity(intent);
                    break;
            }
        });
        recyclerView.setAdapter(saleOrderAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, whatever the request or result code, triggers autoRefresh, which runs
        // onRefresh and reloads page 1 with the search cleared.
        refreshLayout.autoRefresh();  // 刷新
    }
}
