/*
 * Shows the paged list of sign-in records for one face-to-face session, filtered by the name and
 * phone typed into two fields. onRefresh and onRetry clear both filters and reload page 1,
 * onLoadMore asks for the next page, and the search button reloads page 1 while keeping the
 * filters. All of them go through getListData, which shares pageNum, the data list and the loading
 * dialog with its response callback. Page 1 replaces the list, later pages append to it, and
 * load-more is switched off once a page comes back short.
 */
package com.ixraria.crm.ui.activity.scancode;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.ScanCodeRecordsAdapter;
import com.ixraria.crm.api.BaseCallModel;
import com.ixraria.crm.api.MyStringCallback;
import com.ixraria.crm.api.RequestUtil;
import com.ixraria.crm.bean.ScanCodeRecordsBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeRecordsActivity extends BaseActivity implements OnRetryListener, OnRefreshLoadMoreListener {

    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ScanCodeRecordsAdapter mAdapter;
    private Dialog loadDialog;
    /**
     * Handed to the adapter in initView and afterwards changed only in place with clear and
     * addAll, each followed by notifyDataSetChanged.
     */
    private List<ScanCodeRecordsBean.DatasBean> data;
    /**
     * pageNum starts at 0, but the first onRefresh in initView sets it to 1 before any request;
     * pageSize is both the requested page length and the threshold for detecting the last page.
     */
    private int pageNum = 0, pageSize = 10;
    private int faceScanId = 0;

    @Override
    protected String titleString() {
        return "面授扫码";
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_scan_code_records)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected void initView() {
        super.initView();
        data = new ArrayList<>();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new ScanCodeRecordsAdapter(data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        faceScanId = getIntent().getIntExtra("faceScanId", 0);
        // Loads the first page as soon as the views and the session id are ready.
        onRefresh(refreshLayout);
    }

    @Override
    public void onRetry() {
        tvName.setText("");
        tvPhone.setText("");
        onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter moves forward before the request, so the callback sees pageNum above 1 and
        // appends instead of replacing.
        pageNum++;
        getListData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        // A pull-to-refresh drops any search filter, so the refreshed list covers all records of
        // the session.
        tvName.setText("");
        tvPhone.setText("");
        getListData();
    }

    /**
     * 获取扫码签到记录列表
     */
    public void getListData() {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("faceScanId", faceScanId);
            // Filters are read from the fields when the request is built; empty fields are sent as
            // empty strings.
            jsonObject.put("userName", tvName.getText().toString());
            jsonObject.put("phone", tvPhone.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = RequestUtil.postRequest(ScanCodeRecordsActivity.this, "/customer_service/face_scan/sign_in_list", "/customer_service/sign_info/list", jsonObject, true);
        if (null != postRequest) {
            postRequest.execute(new MyStringCallback<BaseCallModel<ScanCodeRecordsBean>>(ScanCodeRecordsActivity.this) {
                @Override
                public void onResponseSuccess(Response<BaseCallModel<ScanCodeRecordsBean>> response) {
                    super.onResponseSuccess(response);
                    hideDialog();
                    // Ends the refresh or load-more animation before the list is touched, and the
                    // error path does the same.
                    Util.refreshLoadMoreFinish(refreshLayout);
                    // Example with pageSize 10: a first page of 7 items fills the list and turns
                    // load-more off. A first page of 10 keeps it on, and if the next page returns
                    // 0 items, the list stays as it is, a toast says there is no more data and
                    // load-more is turned off.
                    if (pageNum == 1) {
                        // Load-more is re-enabled first, since an earlier short page may have
                        // turned it off.
                        refreshLayout.setEnableLoadMore(true);
                        data.clear();
                        data.addAll(response.body().getData().getDatas());
                        mAdapter.notifyDataSetChanged();
                        if (!response.body().getData().getDatas().isEmpty()) {
                            statusLayoutManager.showContent();
                            if (response.body().getData().getDatas().size() < pageSize) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            // An empty first page leaves the list cleared and only shows a toast;
                            // the status layout is not switched to its empty view.
                            ToastUtils.showLong("无内容！");
                        }
                    } else {
                        data.addAll(response.body().getData().getDatas());
                        mAdapter.notifyDataSetChanged();
                        if (!response.body().getData().getDatas().isEmpty()) {
                            statusLayoutManager.showContent();
                            if (response.body().getData().getDatas().size() < pageSize) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            ToastUtils.showLong("没有更多数据了");
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
                @Override
                public void onResponseError(int code, String msg, BaseCallModel<ScanCodeRecordsBean> body) {
                    super.onResponseError(code, msg, body);
                    Util.refreshLoadMoreFinish(refreshLayout);
                    hideDialog();
                    // Any failure replaces the content with the error view, whose retry leads to
                    // onRetry.
                    statusLayoutManager.showError();
                }
            });
        }
    }

    @OnClick(R.id.search_img)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Searching restarts at page 1 but, unlike onRefresh, keeps the typed name and phone.
            case R.id.search_img:
//                search
                pageNum = 1;
                getListData();
                break;
        }
    }

    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    public void showDialog() {
        // The dialog is built on first use and reused for every later request.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "加载中");
        }
        loadDialog.show();
    }
}
