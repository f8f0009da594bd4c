/*
 * Shows a paged list of the customers in one team order, with search by phone and name,
 * pull-to-refresh and load-more. Each request goes from the activity to TeamCustomerPresenter,
 * then to TeamCustomerModel, and the result comes back to getTeamCustomerListSuccess or showMsg.
 * The fields page, byUser, serach, phone and name are shared state. getSearchBean reads them again
 * on every request, so whatever they hold at call time is what gets sent. type must be set before
 * the first request, because getSearchBean uses it to choose both URLs.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamcustomerlist;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.TeamCustomerListAdapter;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

public class TeamCustomerDetailActivity extends BaseActivity implements OnRetryListener, TeamCustomerContract.ITeamCustomerView, View.OnClickListener {
    @BindView(R.id.phone_edit)
    EditText phone_edit;

    @BindView(R.id.name_edit)
    EditText name_edit;

    @BindView(R.id.search_img)
    ImageView search_img;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TeamCustomerPresenter teamCustomerPresenter;
    /**
     * Backing list given to the adapter in setAdapter; it is refilled in place on each result, and
     * the adapter is then notified.
     */
    private List<OrderBean> teamCustomerList = new ArrayList<>();
    private Dialog loadDialog;
    /**
     * Read from the intent extra "type", and left at -1 when that extra is absent; -1 makes both
     * URL lookups return empty strings.
     */
    private int type;
    /**
     * One-based page number sent with each request. onLoadMore raises it before the request, and
     * showMsg lowers it again if that request fails.
     */
    private int page = 1;
    /**
     * Passed to the request as the by-user flag; it is false until the first search click and
     * stays true from then on.
     */
    private boolean byUser = false;
    private TeamCustomerListAdapter customerListAdapter;
    /**
     * True when the last search click had a phone or a name filled in; it decides whether an empty
     * first page shows the empty-data layout or only a message.
     */
    private boolean serach = false;
    /**
     * Search terms captured on the last search click; they are resent with every later request,
     * including refresh and load-more.
     */
    private String phone = "", name = "";

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.birthday_customer_fragment_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showLoading();
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "团报客户详情";
    }

    @Override
    public void onRetry() {
        // Resetting to page 1 makes the retried result replace the list instead of being appended
        // to it.
        statusLayoutManager.showLoading();
        page = 1;
        teamCustomerPresenter.getTeamCustomer();
    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        teamCustomerPresenter = new TeamCustomerPresenter(this);
        teamCustomerPresenter.getTeamCustomer();

    }

    @Override
    public void showMsg(String msg) {
        // Used both for request failures and for an empty search result; it also ends any running
        // refresh or load-more animation.
        Util.showMsg(this, msg, statusLayoutManager);
        Util.refreshLoadMoreFinish(refreshLayout);
        // Undoes the page++ from onLoadMore so the same page can be asked for again, and page 1 is
        // never lowered. Example: a load-more from page 2 fails, and page goes from 3 back to 2.
        if (page > 1) {
            page--;
        }

    }

    @Override
    public void showDialog() {
        // The dialog is built on the first search and reused on later ones.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "搜索中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public SearchConditionBean getSearchBean() {
        // A new bean is built for every request, so changes to page or to the search terms take
        // effect on the next call. Example: type 1 with page 2 gives the customer_service paths
        // and page 2.
        SearchConditionBean bean = new SearchConditionBean();
        bean.setAuthorityUrl(getAuthorityUrlByType());
        bean.setVisitUrl(getVisitUrlByType());
        bean.setByUser(byUser);
        bean.setPage(page);
        // The intent extra "id" falls back to 0 when it is missing.
        bean.setUserId(getIntent().getIntExtra("id", 0));
        bean.setPhone(phone);
        bean.setName(name);
        return bean;
    }

    @Override
    public void getTeamCustomerListSuccess(List<OrderBean> orderBeans) {
        // Page 1 replaces the list, while later pages are appended to it.
        if (page == 1) {
            if (orderBeans.size() == 0) {
                if (!serach) {
                    statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                } else {
                    // During pull-to-refresh an empty search result is not reported as a message;
                    // only the refresh is finished.
                    if (refreshLayout.getState() != RefreshState.Refreshing) {
                        showMsg("没有搜索到相关内容！");
                    }
                }
                Util.refreshLoadMoreFinish(refreshLayout);
                return;
            } else {
                teamCustomerList.clear();
                teamCustomerList.addAll(orderBeans);
            }
        } else {
            teamCustomerList.addAll(orderBeans);
        }
        Util.refreshLoadMoreFinish(refreshLayout);
        customerListAdapter.notifyDataSetChanged();
        // Reached for a non-empty first page and for every later page, so the status layout
        // switches to the content view.
        statusLayoutManager.showContent();

    }

    @Override
    protected void setListener() {
        super.setListener();
        search_img.setOnClickListener(this);
        // Without a listener the list would stay at its first page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                page++;
                teamCustomerPresenter.getTeamCustomer();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                teamCustomerPresenter.getTeamCustomer();
            }
        });
    }


    @Override
    public void onClick(View v) {
        phone = phone_edit.getText().toString();
        name = name_edit.getText().toString();
        // Both boxes are read even when empty, so clearing them and searching again drops the
        // filters and sets serach back to false.
        serach = !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name);
        page = 1;
        byUser = true;
        showDialog();
        teamCustomerPresenter.getTeamCustomer();
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        customerListAdapter = new TeamCustomerListAdapter(this, teamCustomerList);
        recyclerView.setAdapter(customerListAdapter);
    }

    private String getAuthorityUrlByType() {
        // Type 0 to 3 picks the financial, customer_service, inspection or educational detail
        // path; any other value gives an empty string.
        switch (type) {
            case 0:
                return "/financial/group_order/detail";
            case 1:
                return "/customer_service/group_order/detail";
            case 2:
                return "/inspection/group_order/detail";
            case 3:
                return "/educational/group_order/detail";
            default:
                return "";
        }
    }

    private String getVisitUrlByType() {
        // Uses the same type mapping as getAuthorityUrlByType to pick the matching group course
        // order user path.
        switch (type) {
            case 0:
                return "/financial/group_order/get_group_course_order_user";
            case 1:
                return "/customer_service/group_order/get_group_course_order_user";
            case 2:
                return "/inspection/group_order/get_group_course_order_user";
            case 3:
                return "/educational/group_order/get_group_course_order_user";
            default:
                return "";
        }
    }
}
