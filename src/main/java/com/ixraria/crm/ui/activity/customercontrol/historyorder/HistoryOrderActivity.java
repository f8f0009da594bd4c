/*
 * Lists one customer's past orders in a paged RecyclerView with pull-to-refresh and load-more. The
 * activity is the view for HistoryOrderPresenter. The presenter reads the query from getSearchBean
 * (userId from the intent, the current page and byUser) and reports back through
 * getHistoryListSuccess or showMsg. page and byUser are shared state: onRefresh and onLoadMore
 * change them before each request. The first load starts from initView with byUser still false.
 */
package com.ixraria.crm.ui.activity.customercontrol.historyorder;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.HistoryOrderAdapter;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

//历史订单
public class HistoryOrderActivity extends BaseActivity implements HistoryOrderContract.IHistoryOrderView, OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HistoryOrderAdapter historyOrderAdapter;
    private HistoryOrderPresenter historyOrderPresenter;
    /**
     * The adapter holds this same list, so it is only ever changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<OrderBean> historyList=new ArrayList<>();
    private int page=1;//当前第几页
    private boolean byUser=false;//byUser 区分加载loading还是userLoading（即首次加载还是下拉刷新、加载更多请求）

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "历史订单";
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager= StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.history_order_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .build();
        // The loading view stays up until the first success or failure replaces it.
        statusLayoutManager.showLoading();
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();

        historyOrderPresenter=new HistoryOrderPresenter(this);
        historyOrderPresenter.getHistoryList();
    }

    @Override
    public void showMsg(String s) {

        // A failure undoes the increment made by onLoadMore, so the next load-more asks for the
        // same page again. For example, if page 3 fails, page drops back to 2 and the next pull
        // requests 3. Page 1 is never decremented.
        if(page>1){
            page--;
        }
        Util.showMsg(this,s,statusLayoutManager);
        // The existing comment already covers stopping the spinner; the order here matters because
        // the page rollback has to happen before the next request reads page.
        Util.refreshLoadMoreFinish(refreshLayout);//防止刷新失败 刷新框仍在转圈的问题
    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    public SearchConditionBean getSearchBean() {
        SearchConditionBean bean=new SearchConditionBean();
        // A missing "userId" extra becomes 0.
        bean.setUserId(getIntent().getIntExtra("userId",0));
        bean.setByUser(byUser);
        bean.setPage(page);
        return bean;
    }

    @Override
    public void getHistoryListSuccess(List<OrderBean> mlist) {
        // Both spinners are stopped first, whatever the outcome.
        Util.refreshLoadMoreFinish(refreshLayout);
        // Page 1 replaces the list, except when it is empty: then the empty view is shown and the
        // old items are kept. An empty later page adds nothing and still shows the content view.
        if(page==1){
            if(mlist.size()==0){
                statusLayoutManager.showEmptyData(0,"该客户没有历史订单详情！");
                return;
            }else
                historyList.clear();
        }

        historyList.addAll(mlist);
        historyOrderAdapter.notifyDataSetChanged();

        statusLayoutManager.showContent();
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(historyOrderPresenter!=null){
            // Resetting page to 1 makes the next success clear the list instead of appending to
            // it.
            page=1;
            byUser=true;
            historyOrderPresenter.getHistoryList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if(historyOrderPresenter!=null){
            page++;
            byUser=true;
            historyOrderPresenter.getHistoryList();
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        historyOrderAdapter=new HistoryOrderAdapter(this,historyList);
        recyclerView.setAdapter(historyOrderAdapter);
    }
}
