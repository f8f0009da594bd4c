/*
 * Shows a paged, pull-to-refresh list of team orders for either the finance or the after-sales
 * audit tab, chosen by the tag argument. Each load goes through TeamOrderPresenter, which calls
 * back into getSearchBean for the current page, endpoint, search text and order number, then into
 * getListDataSuccess or showMsg. The page field is the shared state: refresh, search, retry and
 * the check-success event reset it to 1, load-more increments it, and a failed load-more rolls it
 * back. Each successful load replaces or extends teamAuditList and posts a tab badge event over
 * EventBus.
 */
package com.ixraria.crm.ui.fragment.audit.teamorder.financeserviceteam;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.TeamAuditAdapter;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.EventProvider;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamOrderFragment extends BaseFragment implements OnRetryListener, OnRefreshLoadMoreListener, TeamOrderContract.ITeamOrderView, View.OnClickListener {

    private TeamOrderPresenter teamOrderPresenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TeamAuditAdapter teamAuditAdapter;
    /**
     * 1-based page number sent with every request; page 1 replaces the list and any higher page
     * appends to it.
     */
    private int page = 1;
    private List<OrderBean> teamAuditList = new ArrayList<>();
    /**
     * Becomes true on the first search click and is never set back to false; getSearchBean copies
     * it into each request bean.
     */
    private boolean byUser = false;
    private Dialog loadDialog;
    private int tag;//0财务   1售后
    /**
     * Set by the search click when the box has text, and cleared by retry and by any successful
     * load that returns rows.
     */
    private boolean serach = false;//是否属于搜索结果
    //搜索框内容
    private String companyName = "";
    private EditText company_name_edit;
    private ImageView search_img;//搜索键
    /**
     * Sent with requests until a search click or pull-to-refresh clears it; retry, load-more and
     * the event reload keep it.
     */
    private String orderNumber;//传值订单号
    /**
     * Must match the page size the model sends, 10, because a page shorter than this is taken as
     * the last one.
     */
    private int pageSize = 10;//加载条数

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.team_order_fragment_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this).build();
        statusLayoutManager.showContent();
    }

    @Override
    public void onRetry() {
        // Retry starts over from an unfiltered first page by clearing the search box, which
        // getSearchBean reads when the request is built.
        serach = false;
        company_name_edit.setText("");
        page = 1;
        statusLayoutManager.showLoading();
        teamOrderPresenter.getListData();
    }

    @Override
    protected void initData() {
        super.initData();
        findview();
        tag = getArguments().getInt("tag", 0);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        teamOrderPresenter = new TeamOrderPresenter(this);
        teamOrderPresenter.getListData();
    }


    @Override
    public Context getcontext() {
        return getContext();
    }

    @Override
    public SearchConditionBean getSearchBean() {
        SearchConditionBean searchConditionBean = new SearchConditionBean();
        searchConditionBean.setByUser(byUser);
        searchConditionBean.setPage(page);
        // tag 0 uses the financial path and any other value uses the customer_service path, for
        // both the authority URL and the visit URL.
        searchConditionBean.setAuthorityUrl(tag == 0 ? "/financial/group_order/list" : "/customer_service/group_order/list");
        searchConditionBean.setVisitUrl(tag == 0 ? "/financial/group_order/list" : "/customer_service/group_order/list");
        // The search box is read on every request, so a load-more sends whatever text is typed
        // now, even if it was never searched.
        companyName = company_name_edit.getText().toString();
        searchConditionBean.setName(companyName);
        searchConditionBean.setOrderNumber(orderNumber);
        return searchConditionBean;
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(getContext(), msg, statusLayoutManager);
        // Only a failed load-more rolls the page back: if loading page 3 fails, page returns to 2
        // and the next load-more asks for page 3 again.
        if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        Util.refreshLoadMoreFinish(refreshLayout);
    }

    @Override
    public void showDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(getContext(), "搜索中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void getListDataSuccess(List<OrderBean> list) {
        if (page == 1) {
            if (list.size() == 0) {
                // An empty first page finishes the refresh and shows an empty view; the search
                // wording is used when the search flag is set or the box currently holds text.
                if (!serach) {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    if (isSearch()) {
                        statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                    } else {
                        statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                    }
                } else {
                    // After a search, the refresh is finished and the search empty view is shown.
                    Util.refreshLoadMoreFinish(refreshLayout);
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            teamAuditList.clear();
            teamAuditList.addAll(list);
            recyclerView.scrollToPosition(0);
        } else {
            teamAuditList.addAll(list);
        }
        Util.refreshLoadMoreFinish(refreshLayout);
        teamAuditAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();
        // A short page ends paging: 7 rows disables load-more, while exactly 10 keeps it on, and a
        // following empty page (0 < 10) then disables it.
        if (list.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        serach = false;
        //角标显示
        switch (tag) {
            case 0:
                EventBus.getDefault().post(EventProvider.get(()->new EventProvider.NewMessageForTabEvent(
                            Stream.of(list).filter(value->value.getFinanceState()==2).count()>0?1:-1)));
                break;
            case 1:
                EventBus.getDefault().post(EventProvider.get(()-> new EventProvider.NewMessageForTabEvent(
                            Stream.of(list).filter(value->value.getServiceState()==2).count()>0?1:-1)));
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        search_img.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View view) {
        // A search starts over: it clears the order number, goes to page 1, resets no-more-data
        // and shows the loading dialog, which the presenter closes on either outcome.
        orderNumber = null;
        companyName = company_name_edit.getText().toString();
        serach = !TextUtils.isEmpty(companyName) ? true : false;
        page = 1;
        refreshLayout.resetNoMoreData();
        byUser = true;
        showDialog();
        teamOrderPresenter.getListData();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh skips the reload if the presenter has not been created yet, but it still
        // hides the keyboard, which requires the host activity to be a BaseActivity.
        refreshLayout.resetNoMoreData();
        orderNumber = null;
        if (teamOrderPresenter != null) {
            page = 1;
            teamOrderPresenter.getListData();
        }
        ((BaseActivity) getActivity()).hideSoftKeyBoard();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (teamOrderPresenter != null) {
            // The page is advanced before the request, and showMsg undoes this if the load fails.
            page++;
            teamOrderPresenter.getListData();
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        teamAuditAdapter = new TeamAuditAdapter(getContext(), teamAuditList, tag);
        recyclerView.setAdapter(teamAuditAdapter);
    }

    private void findview() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        company_name_edit = findViewById(R.id.company_name_edit);
        search_img = findViewById(R.id.search_img);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe
    public void receiveMs(EventBusBean bean) {
        // Only the finance team check success code triggers a reload; it restarts at page 1 but
        // keeps the search text and order number.
        if (bean.getCode() == CodeUtil.FINANCE_TEAM_CHECK_SUCEESS) {
            if (teamOrderPresenter != null) {
                page = 1;
                teamOrderPresenter.getListData();
            }
        }
    }

    public void setOrderNumber(String orderNumber){
        // Only stores the value; it takes effect on the next request built by getSearchBean that
        // does not come from a search click or pull-to-refresh.
        this.orderNumber=orderNumber;
    }

    private boolean isSearch(){
        // companyName is the copy taken from the search box by the last getSearchBean call or
        // click, not a live read.
        return !TextUtils.isEmpty(companyName);
    }
}
