/*
 * Shows a paged, searchable list of orders in a pull-to-refresh RecyclerView, with buttons on each
 * row that open customer info, order detail or a study report. Loading goes through a
 * SaleOrderPresenter created with this fragment as its SaleOrderContract view. The fragment sets
 * page, byUser, serach and orderNumber, then calls getListData. Its view methods supply the search
 * conditions through getConditionBean, and take results through getListDataSuccess or messages
 * through showMsg. saleOrderList is the list handed to the adapter, so each change to it is
 * followed by notifyDataSetChanged.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.SaleOrderAdapter;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.activity.saleorder.customerinfo.NotChangeInfoActivity;
import com.ixraria.crm.ui.activity.saleorder.studyreport.StudyReportActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderCustomerFragment extends BaseFragment implements
        OnRefreshLoadMoreListener, SaleOrderContract.ISaleOrderView,
        OnRetryListener, View.OnClickListener {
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
     * Backing list shared with SaleOrderAdapter; it is cleared and refilled for a non-empty page 1
     * and appended to on later pages.
     */
    private List<OrderBean> saleOrderList = new ArrayList<>();
    private SaleOrderAdapter           saleOrderAdapter;
    private SaleOrderPresenter         saleOrderPresenter;
    /**
     * One-based page number sent in the condition bean; load-more raises it before the request,
     * and showMsg lowers it again when that load ends in a message.
     */
    private int                        page         = 1;
    private boolean                    byUser       = false;//是否是筛选
    private boolean                    serach       = false;//是否有搜索条件
    /**
     * Used to detect the last page: a page shorter than 10 rows turns off further load-more.
     */
    private int                        pageSize     = 10;
    private Dialog                     loadDialog;
    /**
     * Set from the fragment arguments in initView and cleared by onRefresh and by the search
     * button, so only the first load can filter by it.
     */
    private String                     orderNumber;// 订单号，作为搜索条件

    @Override
    protected void initStatusLayout() {
        // Builds the status layout with content, empty, error, loading and network-error views,
        // and registers this fragment for retry clicks; the loading view stays up until the first
        // result or message changes it.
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

    //监听StatusLayoutManager中点击的重试按钮，重新去加载数据
    @Override
    public void onRetry() {
        // The presenter exists only after initView, so a retry before that does nothing.
        if (saleOrderPresenter != null) {
            statusLayoutManager.showLoading();
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        saleOrderPresenter = new SaleOrderPresenter(this);
        // getArguments() must return a bundle here, or this line throws; a missing key falls back
        // to the empty string.
        orderNumber = getArguments().getString("orderNumber", "");
        // With no order number the first load is a full refresh; otherwise search() is used,
        // because onRefresh would null orderNumber and the load would ignore it.
        if(TextUtils.isEmpty(orderNumber)) {
            onRefresh(refreshLayout);
        } else {
            search();
        }
    }

    @Override
    public Context getcontext() {
        return getActivity();
    }//返回上下文Context

    @Override
    public void showMsg(String msg) {
        Util.showMsg(getActivity(), msg, statusLayoutManager);
        // A load-more that ends with a message did not load its page, so the counter goes back.
        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        // Ends either the refresh or the load-more animation so the layout can accept the next
        // gesture.
        Util.refreshLoadMoreFinish(refreshLayout);
    }//提示信息或者网络提示信息

    @Override
    public void showDialog() {
        // The dialog is built once and reused for later searches.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(getActivity(), "搜索中");
        }
        loadDialog.show();
    }//加载中dialog显示

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public SearchConditionBean getConditionBean() {
        // A new bean is built on each call, so it carries the page, filter flag, edit texts and
        // order number as they are at the moment it is requested.
        SearchConditionBean bean = new SearchConditionBean();
        bean.setByUser(byUser);
        bean.setPage(page);
        bean.setName(nameEdit.getText().toString());
        bean.setPhone(phoneEdit.getText().toString());
        bean.setOrderNumber(orderNumber);
        return bean;//返回筛选条件实体类
    }

    @Override
    public void getListDataSuccess(List<OrderBean> list) {
        // The rows of a first page replace the old ones; later pages are appended. For example,
        // with pageSize 10, a second page of 4 rows after a full first page gives 14 rows and
        // stops load-more.
        Util.refreshLoadMoreFinish(refreshLayout);
        statusLayoutManager.showContent();
        if (page == 1) {
            // An empty first page shows the empty-data view, with the wording picked by serach: no
            // orders at all versus no search match.
            if (list.size() == 0) {
                if (!serach)
                    statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                else
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
            } else {
                saleOrderList.clear();
                saleOrderList.addAll(list);
            }
            // Jumping to the top keeps a new first page from opening at the scroll position of the
            // old list.
            recyclerView.scrollToPosition(0);
        } else {
            saleOrderList.addAll(list);
        }
        saleOrderAdapter.notifyDataSetChanged();
        // Load-more stays on only while full pages come back; a page of exactly 10 rows leaves it
        // on, so the next request may return an empty page before it is turned off.
        if (list.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // serach only chooses the empty-data wording for this response, so it is cleared once
        // used.
        serach = false;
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
        // A pull-to-refresh drops every filter, namely the order number, the search flag and both
        // edit boxes, then reloads page 1.
        orderNumber = null;
        serach = false;
        nameEdit.setText("");
        phoneEdit.setText("");
        page = 1;
        if (saleOrderPresenter != null) {
            page = 1;
            saleOrderPresenter.getListData();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (saleOrderPresenter != null) {
            // page is raised before the request so getConditionBean sends the next page.
            page++;
            saleOrderPresenter.getListData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_order_text:
                Util.t(getActivity(), "请到客户控制台进行下单！", CodeUtil.TOAST_WRAN);
                break;
            case R.id.search_img:
                // The search button uses only name and phone, so the order number from the
                // arguments is dropped.
                orderNumber = null;
                search();
                break;
        }
    }

    private void search() {
        // serach is true when either box has text; for example name "abc" with an empty phone
        // gives !(true && false), which is true.
        serach = !(TextUtils.isEmpty(phoneEdit.getText().toString()) &&
                TextUtils.isEmpty(nameEdit.getText().toString()));
        page = 1;
        // byUser marks the request as a user search in the condition bean; nothing in this class
        // sets it back to false.
        byUser = true;
        refreshLayout.resetNoMoreData();
        showDialog();
        saleOrderPresenter.getListData();
    }//搜索

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        saleOrderAdapter = new SaleOrderAdapter(saleOrderList);
        saleOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter
                .OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the adapter's data, which is the same list as
                // saleOrderList.
                OrderBean bean = saleOrderAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.customer_info_text:// 客户信息
                        toActivity(NotChangeInfoActivity.class, bean.getUserId());
                        break;
                    case R.id.order_detail_text: // 订单明细
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        // The detail screen gets type 0 and the order id, while the other two
                        // screens get the user id.
                        intent.putExtra("type", 0);
                        intent.putExtra("id", bean.getId());
                        startActivity(intent);
                        break;
                    case R.id.study_report_text: // 学习报告
                        toActivity(StudyReportActivity.class, bean.getUserId());
                        break;

                }
            }
        });
        recyclerView.setAdapter(saleOrderAdapter);
    }//列表和适配器

    /**
     * Starts the given activity with the user id as an int extra named "userId".
     */
    private void toActivity(Class<?> cls, int userId) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }
}
