/*
 * Shows one customer's orders as a paged list that supports pull-to-refresh and load-more. The
 * customer id and a status type come from the launching intent. getOrderList asks for pages of
 * ten, and parseOrderListJson turns each returned record into an OrderListBean in the shared
 * orderList, which the adapter displays. The page and byUser fields carry state between the
 * refresh, load-more and retry handlers and the asynchronous callbacks, so each handler sets them
 * before it starts a request. The status layout switches between loading, content, empty and error
 * views depending on the outcome.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.orderlist;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.OrderListAdapter;
import com.ixraria.crm.bean.OrderListBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements OnRetryListener, OnRefreshLoadMoreListener {

    //页数
    private int page = 1;
    //是否由用户下拉刷新或加载更多触发
    private boolean byUser = false;
    //该客户状态ID
    private int type;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    //适配器
    private OrderListAdapter orderListAdapter;
    //该客户订单列表实体类集合
    private List<OrderListBean> orderList = new ArrayList<>();

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "信息备注";
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.order_list_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // The loading view stays up until a request outcome replaces it with content, empty data
        // or an error.
        statusLayoutManager.showLoading();
    }

    /**
     * 占位布局重试按钮点击事件
     */
    @Override
    public void onRetry() {
        statusLayoutManager.showLoading();
        // Retry restarts from the first page with byUser false, so parseOrderListJson clears the
        // old rows before it adds the new ones.
        page = 1;
        byUser = false;
        getOrderList();
    }

    @Override
    protected void initData() {
        super.initData();
        // type decides which path getOrderList sends, so it has to be read before the first
        // request goes out.
        type = getIntent().getIntExtra("type", 0);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        getOrderList();
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // orderList is only cleared and appended to, never reassigned, and the adapter learns of
        // changes through notifyDataSetChanged.
        orderListAdapter = new OrderListAdapter(this, orderList);
        recyclerView.setAdapter(orderListAdapter);
    }

    private void getOrderList() {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", getIntent().getIntExtra("id", 0));
            json.put("pageNum", page);
            json.put("pageSize", 10);
            String myPath;
            // Type 2 selects the first_high_seas path, and any other value, including the default
            // 0, uses the pick path; it is sent to getDataNotSame together with the order
            // endpoint.
            if (type == 2) {
                myPath = "/telemarketing/user/first_high_seas";
            } else {
                myPath = "/telemarketing/user/pick";
            }
            new MyHttpUtil().getDataNotSame(byUser, this, myPath, "/telemarketing/order/get_by_user",
                    json, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            parseOrderListJson(result);
                        }

                        @Override
                        public void onFail(String msg) {
                            Util.refreshLoadMoreFinish(refreshLayout);
                            // A failed load-more undoes its page++, so the next attempt asks for
                            // the same page, and page never drops below 1. For example, if loading
                            // page 3 fails, page goes back to 2.
                            if (page > 1) {
                                page--;
                            }
                            Util.showMsg(OrderListActivity.this, msg, statusLayoutManager);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析所有订单列表json数据
     */
    private void parseOrderListJson(String result) {
        try {
            // Page 1 (first load, refresh or retry) replaces the list, and higher pages append to
            // it.
            if (page == 1) {
                orderList.clear();
            }
            JSONObject json = new JSONObject(result);
            JSONArray jsonArray = json.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                OrderListBean bean = new OrderListBean();
                // Missing fields fall back to the org.json defaults: 0 for optInt and an empty
                // string for optString.
                bean.setId(jsonObject.optInt("id"));
                bean.setOrderNumber(jsonObject.optString("orderNumber"));
                bean.setCreatDate(jsonObject.optString("tempCreateDate"));
                bean.setExpireDate(jsonObject.optString("tempExpireDate"));
                bean.setUnreceivedMoney(jsonObject.optInt("unreceivedMoney"));
                bean.setReceivedMoney(jsonObject.optInt("receivedMoney"));
                // A recordType of 1 is labelled 开课, and every other value, including a missing
                // key, is labelled 开题.
                bean.setRecordType(jsonObject.optInt("recordType") == 1 ? "开课" : "开题");
                int tempForm = jsonObject.optInt("formalOrder");
                // A formalOrder of 1 maps to 正式订单, 0 (also the result when the key is missing)
                // maps to 非正式订单, and any other value keeps 超时.
                String form = "超时";
                if (tempForm == 1) {
                    form = "正式订单";
                }
                if (tempForm == 0) {
                    form = "非正式订单";
                }
                bean.setFormalOrder(form);
                orderList.add(bean);
            }
            Util.refreshLoadMoreFinish(refreshLayout);
            // The check looks at the whole accumulated list, so the empty view appears only when
            // page 1 returns nothing; an empty later page just leaves the rows already shown.
            if (orderList.size() == 0) {
                statusLayoutManager.showEmptyData(0, "该客户没有订单列表！");
                return;
            }
            orderListAdapter.notifyDataSetChanged();
            statusLayoutManager.showContent();
        } catch (JSONException e) {
            e.printStackTrace();
            Util.refreshLoadMoreFinish(refreshLayout);
            Util.showMsg(this, "数据解析失败", statusLayoutManager);
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        // byUser true is passed as the first getDataNotSame argument, unlike the initial load and
        // retry, which pass false.
        byUser = true;
        getOrderList();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is incremented before the request, and onFail rolls it back if the request fails.
        page++;
        byUser = true;
        getOrderList();
    }
}
