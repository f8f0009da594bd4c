/*
 * Shows the notice list with pull-to-refresh and load-more, lets the user tick notices and mark
 * them read, and opens the detail or release screens. page and pageSize drive getData. onRefresh
 * resets page to 1 and onLoadMore increments it, and each reply either replaces or extends
 * newsList, the list the adapter holds. Check state lives on each NoticeBean.DatasBean, and
 * tvSelect mirrors whether all of them are checked. StatusLayoutManager switches between loading,
 * content, empty and error views, and onRetry restarts from page 1.
 */
package com.ixraria.crm.ui.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.NoticeAdapter;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeActivity extends BaseActivity implements OnRetryListener, OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Dialog loadDialog;

    private NoticeAdapter mAdapter;
    /**
     * Page size sent with each list request; HomeModel.getNotice uses 10 for its own request.
     */
    private int pageSize = 20;
    /**
     * 1-based number of the last requested page; onFail steps it back after a failed load-more.
     */
    private int page = 1;
    /**
     * Shared with mAdapter, so every change here must be followed by a notify call.
     */
    private List<NoticeBean.DatasBean> newsList = new ArrayList<>();
    @BindView(R.id.release_constraint_layout)
    ConstraintLayout releaseConstraintLayout;
    @BindView(R.id.tv_select)
    TextView tvSelect;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_notice)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // The screen stays in the loading view until the first getData reply switches it.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        statusLayoutManager.showLoading();
        // Retry reloads from the first page.
        onRefresh(refreshLayout);
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "公    告";
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // The flag is read from the userinfo preferences. Only a stored value of 1 shows the
        // release button, and a missing key counts as 0.
        int canAddNotice = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("canAddNotice", 0);
        //是否有添加公告的权限
        releaseConstraintLayout.setVisibility(canAddNotice == 1 ? View.VISIBLE : View.GONE);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new NoticeAdapter(newsList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);

        // The first load happens only here, after the adapter is set, because onRefresh touches
        // mAdapter and tvSelect.
        onRefresh(refreshLayout);
    }

    @Override
    protected void setListener() {
        super.setListener();
        releaseConstraintLayout.setOnClickListener(view -> {
            // The release screen is started for a result, and onActivityResult reloads the list
            // when it returns RESULT_OK.
            NoticeReleaseActivity.startSelf(this, REQUEST_CODE_RELEASE_NOTICE);
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped item is kept in noticeBean and handed to the detail screen, which may
            // change its read state on this same object.
            noticeBean = mAdapter.getData().get(position);
            NoticeDetailActivity.callActivity(this, noticeBean);

        });
        // Tapping a child view toggles that item's check. tvSelect is then selected only if every
        // item is checked, so ticking the last unchecked one of three notices selects it.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NoticeBean.DatasBean item = mAdapter.getItem(position);
            boolean oldCheck = mAdapter.getItem(position).isCheck();
            item.setCheck(!oldCheck);
            mAdapter.notifyItemChanged(position);
            boolean isAllCheck = true;
            for (NoticeBean.DatasBean data : mAdapter.getData()) {
                if (!data.isCheck()) {
                    isAllCheck = false;
                }
            }
            tvSelect.setSelected(isAllCheck);
        });
    }


    public void showDialog() {
        if (loadDialog == null) {
            // The dialog is created on first use and reused on later calls.
            loadDialog = new LoadDialog().loadDialog(this, "加载中");
        }
        loadDialog.show();
    }

    //获取公告新闻
    public void getData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Page and size are sent as strings here, while HomeModel sends integers.
            jsonObject.put("currentPage", page + "");
            jsonObject.put("pageSize", pageSize + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new MyHttpUtil().getDataNotSame(true, this, "/system/notice/latest", "/system/notice/app_list", jsonObject, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The refresh and load-more spinners and the dialog are stopped before the reply
                // is examined.
                Util.refreshLoadMoreFinish(refreshLayout);
                Util.closeDialog(loadDialog);
                List<NoticeBean.DatasBean> datas = new Gson().fromJson(result, NoticeBean.class).getDatas();
                // A non-empty first page replaces the list. An empty first page leaves newsList
                // unchanged, shows the empty-data view and marks that there is no more data.
                if (page == 1) {
                    if (!datas.isEmpty()) {
                        statusLayoutManager.showContent();
                        newsList.clear();
                        newsList.addAll(datas);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        statusLayoutManager.showEmptyData(0, "暂无公告");
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Later pages are appended to the list. An empty later page keeps the list and
                    // only turns off further load-more.
                    if (!datas.isEmpty()) {
                        statusLayoutManager.showContent();
                        newsList.addAll(datas);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                Util.closeDialog(loadDialog);
                Util.showMsg(NoticeActivity.this, msg, statusLayoutManager);
                Util.refreshLoadMoreFinish(refreshLayout);
                // A failed load-more undoes the increment from onLoadMore. For example, if page 3
                // fails, page goes back to 2 and the next load-more asks for 3 again; page 1 stays
                // 1.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page = page + 1;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears a no-more-data flag set by an earlier empty page, so load-more works again.
        refreshLayout.resetNoMoreData();
        page = 1;
        // The selection UI is reset along with the page, since the reloaded items replace the
        // checked ones.
        tvSelect.setSelected(false);
        mAdapter.setSelect(false);
        getData();
    }

    @OnClick({R.id.tv_read, R.id.tv_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_read:
                // Builds a comma-joined id list with a trailing comma, so checked ids 5 and 9 give
                // "5,9,". With nothing checked the string is empty, and read rejects it with a
                // toast.
                StringBuilder stringBuffer = new StringBuilder();
                for (NoticeBean.DatasBean data : mAdapter.getData()) {
                    if (data.isCheck()) {
                        stringBuffer.append(data.getId()).append(",");
                    }
                }
                String s = stringBuffer.toString();
                read(s);
                break;
            case R.id.tv_select:
                // Select-all flips tvSelect, sets every item's check to match, then redraws all
                // rows.
                boolean select1 = !tvSelect.isSelected();
                mAdapter.setSelect(select1);
                tvSelect.setSelected(select1);
                for (NoticeBean.DatasBean data : mAdapter.getData()) {
                    data.setCheck(select1);
                }
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void read(String id) {

        if (id.isEmpty()) {
            ToastUtils.showLong("请先勾选公告！");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notice", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new MyHttpUtil().getDataNotSame(true, this, "/system/notice/latest", "/system/notice/read", jsonObject, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showLong("标记成功!");
                tvSelect.setSelected(false);
                mAdapter.setSelect(false);
                // After marking, the selection is cleared and autoRefresh runs onRefresh, which
                // reloads page 1 with the updated read states.
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * Last notice opened from the list.
     */
    private NoticeBean.DatasBean noticeBean;
    public static final int REQUEST_CODE_RELEASE_NOTICE = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_RELEASE_NOTICE:
                //从发布公告界面回到这里
                if (resultCode == Activity.RESULT_OK) {
                    // A new notice was published, so the first page is reloaded behind the loading
                    // dialog.
                    page = 1;
                    showDialog();
                    getData();
                }
                break;
            default:
                // Any other request code, such as the 0 used by NoticeDetailActivity.callActivity,
                // just redraws the list so that a read state changed on the shared bean shows.
                mAdapter.notifyDataSetChanged();
                break;

        }
    }
}
