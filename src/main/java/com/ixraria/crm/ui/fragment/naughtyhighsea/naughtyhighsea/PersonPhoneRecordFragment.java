/*
 * Shows one user's follow-up records as a paged list, either personal follow-up records or
 * phone-call records depending on the "person" argument. The fragment acts as the view for a
 * presenter and model pair: it holds the paging state (page, byUser, id, type, person), the
 * presenter reads that state through the view interface on each request, and results return
 * through getRecordData or showMsg. A fresh first-page load starts on retry, on getRecord, or on
 * an EventBus event carrying a new user id, while later pages come only from load-more.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtyhighsea;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.PersonPhoneRecordAdapter;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.PersonPhoneRecordBean;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人跟进记录|电话跟进记录
 */
public class PersonPhoneRecordFragment extends BaseFragment implements OnRetryListener, RecordContract.IRecordView, OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    //数据源
    private List<PersonPhoneRecordBean> recordList = new ArrayList<>();

    private PersonPhoneRecordAdapter recordAdapter;

    /**
     * Created in initView; the null checks in onRetry, onLoadMore, getRecord and receiveEventBus
     * skip any reload requested before then.
     */
    private RecordPresenter recordPresenter;

    //用户id
    private int id;

    /**
     * Set true only by onLoadMore and reset to false by every first-page reload; the presenter
     * forwards it to MyHttpUtil as isByUser.
     */
    private boolean byUser = false;

    //页码
    private int page = 1;

    //type 0:未联系到客户；1：未及时分配 2：首次回访
    private int type;

    //true:个人跟进记录，false：电话跟进记录
    private boolean person;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.person_phone_record_fragment_content_layout)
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
        if (null != recordPresenter) {
            page = 1;
            byUser = false;
            statusLayoutManager.showLoading();
            recordPresenter.getRecordData();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        //页面控件
        findView();
        // getArguments() must be non-null here; absent keys fall back to id 0, type 0 and person
        // true, and an id of 0 makes the model return an empty list without sending a request.
        id = getArguments().getInt("id", 0);
        type = getArguments().getInt("type", 0);
        person = getArguments().getBoolean("person", true);
        // Paired with the unregister in onDestroy; subscribing here lets receiveEventBus reload
        // the list for a new user.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        super.initView();
        recordPresenter = new RecordPresenter(this);
        // The request is issued before setAdapter; when id is 0 the model answers at once with an
        // empty list, which lands in the empty-data branch of getRecordData that never touches
        // recordAdapter.
        recordPresenter.getRecordData();
        setAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();

        //刷新
        refreshLayout.setEnableRefresh(false);
        // With pull-to-refresh turned off, a pull does not reach onRefresh, so new pages arrive
        // only through onLoadMore.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    //是否是通过用户操作加载数据，用来控制加载动画的显示
    @Override
    public boolean byUser() {
        return byUser;
    }

    //页码
    @Override
    public int getPage() {
        return page;
    }

    @Override
    public boolean getType() {
        return person;
    }

    @Override
    public int getUserId() {
        return id;
    }

    //用来选择请求的接口类型
    @Override
    public int getHighSeaOrControl() {
        return type;
    }

    //显示信息
    @Override
    public void showMsg(String msg) {
        Util.showMsg(getActivity(), msg, statusLayoutManager);
        // Rolls back the increment made in onLoadMore so the failed page is asked for again, e.g.
        // a failed load of page 3 leaves page at 2 and the next load-more requests 3 again; page 1
        // is never lowered.
        if (page > 1) {
            page--;
        }
    }

    //跟进记录数据回调
    @Override
    public void getRecordData(List<PersonPhoneRecordBean> recordBeans) {

        // Only an empty first page shows the empty view; an empty later page keeps the list
        // already shown and just ends the load-more animation, a non-empty page 1 replaces the
        // list, and later pages append to it.
        if (page == 1 && recordBeans.size() == 0) {
            statusLayoutManager.showEmptyData(0, "没有记录");
        } else {
            if (recordBeans.size() != 0) {
                if (page == 1) {
                    recordList.clear();
                }
                recordList.addAll(recordBeans);
                recordAdapter.notifyDataSetChanged();
            }
            //关闭刷新加载
            Util.refreshLoadMoreFinish(refreshLayout);
            statusLayoutManager.showContent();
        }
    }

    private void setAdapter() {

        //设置布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        //设置适配器
        recordAdapter = new PersonPhoneRecordAdapter(getContext(), recordList, getType());
        // The adapter is built on recordList itself, so getRecordData changes that list in place
        // and then calls notifyDataSetChanged; getType() fixes the record kind for the adapter
        // once.
        recyclerView.setAdapter(recordAdapter);

    }

    //可以加载更多数据
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (null != recordPresenter) {
            ++page;
            byUser = true;
            recordPresenter.getRecordData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    public void getRecord(int id) {
        if (null != recordPresenter) {
            this.id = id;
            page = 1;
            byUser = false;
            recordPresenter.getRecordData();
        }
    }

    //页面控件寻找功能
    private void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    //EventBus 订阅方法
    @Subscribe
    public void receiveEventBus(EventBusBean eventBusBean) {

        //code 999：按新的用户id重新加载记录
        if (eventBusBean.getCode() == CodeUtil.REFRESH_PERSON_RECORD && null != recordPresenter) {
            id = eventBusBean.getId();
            page = 1;
            byUser = false;
            recordPresenter.getRecordData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在销毁时注销EventBus
        EventBus.getDefault().unregister(this);
    }
}
