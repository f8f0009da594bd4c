/*
 * Shows one of three paged customer lists chosen by the "type" argument (0, 1 or any other value),
 * with pull-to-refresh, load-more and phone/name search through a CustomerControlPresenter.
 * initData reads type before initView builds the adapter and starts the first getListData. type
 * picks the endpoint in getUrlAddress and the empty-list message, and it is passed to the adapter.
 * Loads set page and then call getListData; getDataSuccess replaces the list on page 1 and appends
 * later pages, while showMsg steps page back after a failure. A tapped row's position lets
 * onActivityResult update that row after the detail screen or drop it after the order screen.
 */
package com.ixraria.crm.ui.fragment.customercontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.TrackRecoveryAdapter;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.customercontrol.addorder.AddOrderActivity;
import com.ixraria.crm.ui.activity.customercontrol.customerinfo.CustomerInfoActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackRecoveryFragment extends BaseFragment implements OnRetryListener,
        OnRefreshLoadMoreListener, CustomerControlContract.ICustomerView, View.OnClickListener, TrackRecoveryAdapter.IClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    //搜索
    private EditText phone_edit, name_edit;
    private ImageView search_img;
    private Dialog loadDialog;

    private TrackRecoveryAdapter controlAdapter;
    /**
     * Backs the adapter directly; every change here is followed by notifyDataSetChanged.
     */
    private List<CustomerControlBean> trackList = new ArrayList<>();

    private CustomerControlPresenter controlPresenter;
    /**
     * Fixed for the fragment's life once initData reads it from the arguments.
     */
    private int type;//0今日跟踪，1 3日内跟踪，2 3日内回收
    /**
     * One-based; onLoadMore increments it before the request.
     */
    private int page = 1;

    /**
     * Only search sets this, so once a search has run, later loads keep reporting true.
     */
    private boolean byUser = false;//true= 根据条件查询
    /**
     * Set by a search that has text in a field, and cleared once a page is shown or by onRetry.
     */
    private boolean serach = false;

    private String phone = "";
    private String name = "";

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.track_recovery_fragment_content_layout)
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
        // Retries are ignored until initView has created the presenter.
        if (controlPresenter != null) {
            serach = false;
            // Clearing the fields means the reload reads empty phone and name through the getters.
            phone_edit.setText("");
            name_edit.setText("");
            page = 1;
            statusLayoutManager.showLoading();
            controlPresenter.getListData();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
        // getArguments() must be non-null here; a missing "type" key falls back to 0.
        type = getArguments().getInt("type", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        controlPresenter = new CustomerControlPresenter(this);
        controlPresenter.getListData();
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(getContext(), msg, statusLayoutManager);
        Util.refreshLoadMoreFinish(refreshLayout);
        // A failed load-more leaves page on the page that was not received.
        if (page > 1)
            page = page - 1;
    }

    @Override
    public void showDialog() {
        // Built once and reused.
        if (loadDialog == null)
            loadDialog = new LoadDialog().loadDialog(getContext(), "搜索中");
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public boolean byUser() {
        return byUser;
    }

    @Override
    public String getPhone() {
        // Also updates the cached phone used by isSearch.
        return phone = phone_edit.getText().toString();
    }

    @Override
    public String getUserName() {
        return name = name_edit.getText().toString();
    }

    @Override
    public String getUrlAddress() {
        //0今日跟踪，1 3日内跟踪，2 3日内回收
        return type == 0 ? "/telemarketing/user/get_today_track_user" :
                type == 1 ? "/telemarketing/user/get_three_day_track_user" : "/telemarketing/user/get_three_day_recovery_user";
    }

    @Override
    public void getDataSuccess(List<CustomerControlBean> list) {
        setData(list);
    }

    /**
     * An empty first page shows an empty view and stops load-more. A non-empty first page replaces
     * trackList and scrolls to the top, and later pages append.
     */
    private void setData(List<CustomerControlBean> list) {
        if (page == 1) {
            if (list.size() == 0) {
                if (!serach) {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    // Cached text from an earlier search or getter call still selects the
                    // no-results message.
                    if (isSearch())
                        statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                    else
                        statusLayoutManager.showEmptyData(0, "你没有" + (type == 0 ? "今日需跟踪" :
                                type == 1 ? "3日内需跟踪" : "3日内需回收") + "客户！");
                } else
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");

                // Load-more stays off until onRefresh or search calls resetNoMoreData.
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            trackList.clear();
            trackList.addAll(list);
            recyclerView.scrollToPosition(0);
        } else
            trackList.addAll(list);

        Util.refreshLoadMoreFinish(refreshLayout);
        controlAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();
        // A page of fewer than 10 rows counts as the last one; for example, 4 rows disables
        // load-more.
        if (list.size() < 10)
            refreshLayout.finishLoadMoreWithNoMoreData();//加载完成，没有数据

        serach = false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        search_img.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_img:
                search();
                break;
        }
    }

    private void search() {
        phone = phone_edit.getText().toString();
        name = name_edit.getText().toString();
        // A blank search leaves serach false but still reloads page 1 with byUser set.
        serach = !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name);
        page = 1;
        // Undoes an earlier finishLoadMoreWithNoMoreData so paging can resume.
        refreshLayout.resetNoMoreData();
        byUser = true;
        showDialog();
        controlPresenter.getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.resetNoMoreData();//重置加载
        if (controlPresenter != null) {
            page = 1;
            controlPresenter.getListData();
        }
        ((BaseActivity) getActivity()).hideSoftKeyBoard();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (controlPresenter != null) {
            // showMsg lowers page again if this request fails.
            page = page + 1;
            controlPresenter.getListData();
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter also receives type along with the shared list.
        controlAdapter = new TrackRecoveryAdapter(getContext(), trackList, type);
        recyclerView.setAdapter(controlAdapter);
        controlAdapter.setiClickListener(this);
    }

    //被点击的列表位置
    protected int position = -1;

    @Override
    public void InfoOrAddOrder(boolean isInfo, int position, CustomerControlBean bean) {
        // The position is stored before the WeChat-image check, so it also changes when an order
        // is refused.
        this.position = position;
        if (isInfo) {
            Intent intent = new Intent(getContext(), CustomerInfoActivity.class);
            intent.putExtra("userId", bean.getId());
            startActivityForResult(intent, CodeUtil.CUSTOMER_INFO_REQUEST_CODE);
        } else {
            if (!bean.isHaveWechatImg()) {
                Util.t(getContext(), "未上传微信截图，不能下单！", Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent(getContext(), AddOrderActivity.class);
            intent.putExtra("bean", bean);
            startActivityForResult(intent, CodeUtil.OPEN_SUCCESS_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == CodeUtil.CUSTOMER_INFO_REQUEST_CODE && data != null) {
                // Uses the stored position; an exception thrown anywhere in this block is
                // swallowed by the catch below.
                CustomerControlBean bean = trackList.get(position);
                ExpandInfoBean infoBean = (ExpandInfoBean) data.getSerializableExtra("bean");
                if (infoBean != null) {
                    bean.setName(infoBean.getName());
                    bean.setIntentionName(infoBean.getIntentName());
                    bean.setWechat(infoBean.getWechat());
                    bean.setCompany(infoBean.getCompany());
                    bean.setHaveWechatImg(infoBean.isHaveWeChatImg());
                }

                String trackProgress = data.getStringExtra("progress");
                if (!TextUtils.isEmpty(trackProgress))
                    bean.setTrackProgress(trackProgress);
                controlAdapter.notifyDataSetChanged();
            }
            // An order screen that returns data drops the tapped row. For example, rows [A, B, C]
            // with position 1 become [A, C], and removing the last row shows the empty view for
            // this type.
            if (requestCode == CodeUtil.OPEN_SUCCESS_REQUEST_CODE && data != null) {
                // position is an int, so this removes by index rather than by object.
                trackList.remove(position);
                controlAdapter.notifyDataSetChanged();
                if (trackList == null || trackList.size() == 0)
                    statusLayoutManager.showEmptyData(0, "你没有" + (type == 0 ? "今日需跟踪" :
                            type == 1 ? "3日内需跟踪" : "3日内需回收") + "客户！");
            }
        } catch (Exception e) {
        }
    }

    private void findView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        phone_edit = findViewById(R.id.phone_edit);
        name_edit = findViewById(R.id.name_edit);
        search_img = findViewById(R.id.search_img);
    }

    /**
     * True if either cached field value is non-empty.
     */
    private boolean isSearch() {
        if (!TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name))
            return true;
        return false;
    }
}
