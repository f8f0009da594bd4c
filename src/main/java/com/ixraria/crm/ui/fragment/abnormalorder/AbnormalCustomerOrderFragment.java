/*
 * Shows a paged, filterable list of abnormal orders backed by AbnormalOrderPresenter. Filters come
 * from the name and phone boxes, school and check-state pickers whose results arrive over
 * EventBus, and an optional order number. The presenter reads them through getSearchBean and
 * answers through getCustomerListSuccess or showMsg. The shared page field is set to 1 for a fresh
 * query, incremented for load-more and decremented when a load fails. The status layout switches
 * among the loading, content, empty and error views to match.
 */
package com.ixraria.crm.ui.fragment.abnormalorder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.AbnormalCustomerAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 异常订单
 */

public class AbnormalCustomerOrderFragment extends BaseFragment implements OnRetryListener,
        AbnormalOrderContract.IAbnomalView, View.OnClickListener, OnRefreshLoadMoreListener {
    private RecyclerView recyclerView;
    private TextView choose_school_text,choose_check_status_text;
    private EditText phone_edit,name_edit;
    private SmartRefreshLayout refreshLayout;
    private List<OrderBean> customerList = new ArrayList<>();
    private List<BottomDialogDataBean> schoolList = new ArrayList<>();
    private List<BottomDialogDataBean> checkList = new ArrayList<>();
    private ImageView search_img;
    private AbnormalCustomerAdapter abnormalCustomerAdapter;
    private AbnormalOrderPresenter abnormalOrderPresenter;
    /**
     * A value of -1 means that filter is not applied; page starts at 1.
     */
    private int schoolId = -1, checkState = -1, page = 1;
    /**
     * byUser becomes true on the first tapped search and is never reset here; serach records
     * whether that search had any filter set and is cleared after a successful load.
     */
    private boolean byUser = false, serach = false;
    /**
     * orderNumber null means no order-number filter; a tapped search and a pull-to-refresh both
     * clear it.
     */
    private String name = "", phone = "", orderNumber;
    private Dialog loadDialog;
    /**
     * Used only to detect the last page by comparing it with the size of each returned page.
     */
    private int pageSize = 10;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.abnormal_customer_order_fragment_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showLoading();
    }

    /**
     * Clears every filter field and box and reloads page 1, so retrying after an error shows the
     * list with those filters removed.
     */
    @Override
    public void onRetry() {
        serach = false;
        schoolId = -1;
        checkState = -1;
        choose_school_text.setText("");
        choose_check_status_text.setText("");
        name_edit.setText("");
        phone_edit.setText("");
        page = 1;
        statusLayoutManager.showLoading();
        abnormalOrderPresenter.getCustomerList();
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
        getSchoolCheckList();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        abnormalOrderPresenter = new AbnormalOrderPresenter(this);
        // The first load starts here, after the presenter exists; onRefresh, onLoadMore and
        // receiveMs check for null because they may fire earlier.
        abnormalOrderPresenter.getCustomerList();
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(getContext(), msg, statusLayoutManager);
        Util.refreshLoadMoreFinish(refreshLayout);
        // Undoes the load-more increment so the next attempt asks for the same page; for example,
        // loading page 3 fails and page returns to 2. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showDialog() {
        if (loadDialog == null)
            loadDialog = new LoadDialog().loadDialog(getContext(), "搜索中");
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public SearchConditionBean getSearchBean() {
        SearchConditionBean bean = new SearchConditionBean();
        bean.setByUser(byUser);
        bean.setPage(page);
        // Reads the boxes at request time and stores them in name and phone, so a refresh uses
        // text typed even without tapping search, and isSearch later judges against what was sent.
        bean.setName(name = name_edit.getText().toString());
        bean.setPhone(phone = phone_edit.getText().toString());
        bean.setSchoolId(schoolId);
        bean.setCheckState(checkState);
        bean.setOrderNumber(orderNumber);
        return bean;
    }

    @Override
    public void getTeamOrderListSuccess(List<OrderBean> list) {

    }

    @Override
    public void getCustomerListSuccess(List<OrderBean> list) {
        // Page 1 replaces the list and scrolls to the top, while later pages append. An empty
        // first page shows an empty view: "no results" when filters were used, otherwise "no
        // orders yet". It then marks no more data and returns before the content view is shown.
        if (page == 1) {
            if (list.size() == 0) {
                if (!serach) {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    if (isSearch()) {
                        statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                    } else {
                        statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                    }
                } else {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            customerList.clear();
            customerList.addAll(list);
            recyclerView.scrollToPosition(0);
        } else {
            customerList.addAll(list);
        }
        Util.refreshLoadMoreFinish(refreshLayout);
        abnormalCustomerAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();
        // A short page marks the end; with a page size of 10, a page of 7 items disables further
        // load-more, while 10 items allows another request.
        if (list.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Cleared so later empty results fall back to isSearch, which reads the current filter
        // values.
        serach = false;
    }


    @Override
    protected void setListener() {
        super.setListener();
        choose_school_text.setOnClickListener(this);
        choose_check_status_text.setOnClickListener(this);
        search_img.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_school_text:
                // The request code tags the picker so its result can be matched in receiveMs.
                Util.showChooseDialog(choose_school_text, CodeUtil.ABNORMAL_CUSTOMER_SCHOOL, true, schoolList, getChildFragmentManager());
                break;
            case R.id.choose_check_status_text:
                Util.showChooseDialog(choose_check_status_text, CodeUtil.ABNORMAL_CUSTOMER_CHECK, true, checkList, getChildFragmentManager());
                break;
            case R.id.search_img:
                // A typed search drops any order-number filter.
                orderNumber = null;
                search();
                break;
        }
    }


    private void search() {
        phone = phone_edit.getText().toString();
        name = name_edit.getText().toString();
        // True when any of the four filters has text.
        serach = !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(choose_school_text.getText().toString()) || !TextUtils.isEmpty(choose_check_status_text.getText().toString());
        page = 1;
        // Re-enables load-more in case an earlier query reached its last page.
        refreshLayout.resetNoMoreData();
        byUser = true;
        showDialog();
        abnormalOrderPresenter.getCustomerList();
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        abnormalCustomerAdapter = new AbnormalCustomerAdapter(getContext(), customerList);
        recyclerView.setAdapter(abnormalCustomerAdapter);
    }


    @SuppressWarnings("unchecked")
    private void getSchoolCheckList() {
        // The fragment must be created with an arguments bundle; the school list is taken from its
        // "school" entry.
        schoolList = (List<BottomDialogDataBean>) getArguments().getSerializable("school");
        checkList.clear();
        // Builds exactly two check-state options: id 0 "已拒绝" and id 2 "异常".
        for (int i = 0; i < 2; i++) {
            BottomDialogDataBean bean = new BottomDialogDataBean();
            bean.setId(i == 0 ? 0 : 2);
            bean.setName(i == 0 ? "已拒绝" : "异常");
            checkList.add(bean);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Keeps the box and picker filters, since getSearchBean rereads them, but drops the order
        // number.
        refreshLayout.resetNoMoreData();
        orderNumber = null;
        if (abnormalOrderPresenter != null) {
            page = 1;
            abnormalOrderPresenter.getCustomerList();
        }
        ((BaseActivity) getActivity()).hideSoftKeyBoard();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (abnormalOrderPresenter != null) {
            // Incremented before the request; showMsg steps it back if the load fails.
            page += 1;
            abnormalOrderPresenter.getCustomerList();
        }
    }

    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        choose_school_text = findViewById(R.id.choose_school_text);
        choose_check_status_text = findViewById(R.id.choose_check_status_text);
        phone_edit = findViewById(R.id.phone_edit);
        name_edit = findViewById(R.id.name_edit);
        refreshLayout = findViewById(R.id.refreshLayout);
        search_img = findViewById(R.id.search_img);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe()
    @SuppressWarnings("unchecked")
    public void receiveMs(EventBusBean eventBean) {
        if (eventBean == null) {
            return;
        }
        // Picker results are applied only while this fragment is resumed and the event's tab is 0.
        // The refresh code below is handled in every state.
        if (isResumed() && eventBean.getTab() == 0) {
            //院校搜索
            if (eventBean.getCode() == CodeUtil.ABNORMAL_CUSTOMER_SCHOOL) {
                schoolId = setChooseText(choose_school_text, eventBean.getList());
            }
            //检验状态
            if (eventBean.getCode() == CodeUtil.ABNORMAL_CUSTOMER_CHECK) {
                checkState = setChooseText(choose_check_status_text, eventBean.getList());
            }
        }
        //刷新列表
        if (eventBean.getCode() == CodeUtil.REFRESH_AUDIT_LIST) {
            // Reloads page 1 with the current filters.
            if (abnormalOrderPresenter != null) {
                page = 1;
                abnormalOrderPresenter.getCustomerList();
            }
        }
    }

    /**
     * Only the first selected item is used. For example, [{id 2, "异常"}] shows "异常" and returns 2,
     * while a null or empty list clears the text and returns -1, meaning no filter.
     */
    private int setChooseText(TextView view, List<BottomDialogDataBean> listBeen) {
        if (listBeen == null || listBeen.size() == 0) {
            view.setText("");
            return -1;
        }
        view.setText(listBeen.get(0).getName());
        return listBeen.get(0).getId();
    }

    /**
     * Requires initView to have run, since the presenter is used without a null check.
     */
    public void findByOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        page = 1;
        statusLayoutManager.showLoading();
        abnormalOrderPresenter.getCustomerList();
    }

    /**
     * Only stores the value; it takes effect on the next request through getSearchBean.
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Uses name and phone as last copied by search or getSearchBean, not the live box text.
     */
    private boolean isSearch() {
        return !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(choose_school_text.getText().toString()) || !TextUtils.isEmpty(choose_check_status_text.getText().toString());
    }
}
