/*
 * Lists face-to-face scan sessions page by page, filtered by an optional start date and an
 * intention picked from a list fetched at startup. getListData builds a JSON body from pageNum,
 * pageSize, intentId and the date text, and sends it through MyHttpUtil.getDataNotSame. Its
 * success handler replaces the rows on page 1 and appends them otherwise, and it turns off
 * load-more when a page holds fewer than pageSize rows. Refresh, search and retry reset pageNum to
 * 1, and load-more increments it. Tapping an item's action button stores its id in faceScanId and
 * asks for the camera permission; once that permission is granted, ScanCodeActivity opens with the
 * id.
 */
package com.ixraria.crm.ui.activity.scancode;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.FaceScanCodeAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.FaceScanCodeBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.datepicker.builder.TimePickerBuilder;
import com.ixraria.crm.view.datepicker.listener.OnTimeSelectListener;
import com.ixraria.crm.view.datepicker.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 面授扫码
 */
public class FaceScanCodeActivity extends BaseActivity implements OnRetryListener, OnRefreshLoadMoreListener,
        IChooseBottomBackListener, OnPermissionResultListener {

    @BindView(R.id.tv_face_time)
    TextView tvFaceTime;
    @BindView(R.id.tv_face_project)
    TextView tvFaceProject;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private TimePickerView dateView;
    /**
     * Every request path except load-more sets this to 1 first, and initView starts with
     * onRefresh, so the 0 here is never sent.
     */
    private int pageNum = 0;
    private int pageSize = 10;
    private Dialog loadDialog;
    /**
     * Shared with mAdapter, which gets this same instance in initView, so it is changed in place
     * and followed by notifyDataSetChanged.
     */
    private List<FaceScanCodeBean.DatasBean> data;
    private FaceScanCodeAdapter mAdapter;
    private List<BottomDialogDataBean> intentList = new ArrayList<>();
    /**
     * 0 means no intention filter, and getListData then sends an empty string instead.
     */
    private int intentId = 0;
    /**
     * Holds the id from the latest action tap until the permission result arrives, because
     * showCamera reads it only after the permission callback.
     */
    private int faceScanId = -1;


    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager
                .newBuilder(this)
                .contentView(R.layout.activity_face_scan_code)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // Unlike a loading screen, the filter bar and list show at once while the first request
        // runs.
        statusLayoutManager.showContent();
    }

    @Override
    protected String titleString() {
        return "面授扫码";
    }

    @Override
    protected void initView() {
        super.initView();
        data = new ArrayList<>();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        mAdapter = new FaceScanCodeAdapter(data);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.tv_action:
                    // The position indexes the adapter's own data, which is the same list as data.
                    faceScanId = mAdapter.getData().get(position).getId();
                    getPermission();
                    break;
                case R.id.tv_see:
                    Intent intent = new Intent(this, ScanCodeRecordsActivity.class);
                    intent.putExtra("faceScanId", mAdapter.getData().get(position).getId());
                    startActivity(intent);
                    break;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // Loads the first page with the filters as they currently stand.
        onRefresh(refreshLayout);
        // The intention choices load separately; until they arrive, the project picker does
        // nothing because of the isEmpty check in onViewClicked.
        getIntentData();
    }

    @Override
    public void onRetry() {
        //重试
        intentId = 0;
        // Retry clears both filters, so the reload that follows is unfiltered.
        tvFaceProject.setText("");
        tvFaceTime.setText("");
        onRefresh(refreshLayout);
    }

    @OnClick({R.id.tv_face_time, R.id.tv_face_project, R.id.search_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_face_time:
                chooseBirthday();
                break;
            case R.id.tv_face_project:
                if (!intentList.isEmpty()) {
                    // The user's choice comes back through backChooseList with CHOOSE_INTENT.
                    Util.showChooseDialog(tvFaceProject, CodeUtil.CHOOSE_INTENT, true, intentList, getSupportFragmentManager());
                }
                break;
            case R.id.search_img:
                // Re-enables load-more, which an earlier short page may have turned off; the
                // loading dialog is shown here because a search tap, unlike a pull, has no refresh
                // header.
                refreshLayout.resetNoMoreData();
                pageNum = 1;
                showDialog();
                getListData();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request is sent.
        pageNum++;
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.resetNoMoreData();
        pageNum = 1;
        getListData();
    }

    private void chooseBirthday() {
        // The picker is built once and reused, so later taps only show it again with its last
        // state.
        if (dateView == null) {
            Calendar selectedDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            endDate.set(endDate.get(Calendar.YEAR) - 2, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
            dateView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String date, View v) {
                    tvFaceTime.setText(date);
                }
            }).setDate(selectedDate).setLayoutRes(R.layout.pickerview_custom, v -> {
                final TextView tvSubmit = v.findViewById(R.id.sure_text);
                TextView cancelView = v.findViewById(R.id.cancel_text);
                tvSubmit.setOnClickListener(v1 -> {
                    // returnData hands the selected date to onTimeSelect, which writes it into
                    // tvFaceTime; getListData later reads it from there as startDate.
                    dateView.returnData();
                    dateView.dismiss();
                });

                cancelView.setOnClickListener(v12 -> dateView.dismiss());

            }).isCenterLabel(false)
                    .setDividerColor(getResources().getColor(R.color.color999))
                    .setTextColorCenter(getResources().getColor(R.color.themeColor))
                    .build();
        }
        if (dateView != null) {
            dateView.show();
        }
    }


    /**
     * 获取列表数据
     */
    public void getListData() {

        JSONObject json = new JSONObject();

        try {
            json.put("pageNum", pageNum);
            json.put("pageSize", pageSize);
            // An intentId of 0 becomes "", which leaves the intention filter unset.
            json.put("intention", intentId == 0 ? "" : intentId);
            // The date is taken from the text shown on screen, so an empty field sends an empty
            // startDate.
            json.put("startDate", tvFaceTime.getText().toString());
        } catch (JSONException e) {
            // If a put fails, the exception is only printed and the request is still sent with the
            // fields that were put.
            e.printStackTrace();
        }

        new MyHttpUtil().getDataNotSame(true, this, "/customer_service/face_scan/list", "/customer_service/face_scan/my_list", json, new OnHttpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                hideDialog();
                Util.refreshLoadMoreFinish(refreshLayout);
                FaceScanCodeBean bean = new Gson().fromJson(s, FaceScanCodeBean.class);

                // With pageSize 10, a first page of 7 rows shows content and disables load-more.
                // An empty first page clears the list and disables load-more, but it leaves the
                // current status view in place.
                if (pageNum == 1) {
                    data.clear();
                    data.addAll(bean.getDatas());
                    mAdapter.notifyDataSetChanged();
                    if (!bean.getDatas().isEmpty()) {
                        statusLayoutManager.showContent();

                        if (bean.getDatas().size() < pageSize)
                            refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Later pages append; for example, an empty page 3 adds nothing and turns
                    // load-more off.
                    data.addAll(bean.getDatas());
                    mAdapter.notifyDataSetChanged();
                    if (!bean.getDatas().isEmpty()) {
                        statusLayoutManager.showContent();
                        if (bean.getDatas().size() < pageSize)
                            refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                hideDialog();
                Util.refreshLoadMoreFinish(refreshLayout);
                // Any failure shows the error view, whose retry button leads to onRetry.
                statusLayoutManager.showError();
            }
        });
    }


    /**
     * 获取数据
     */
    public void getIntentData() {
        // Starts from empty so the picker only ever holds the latest response.
        intentList.clear();
        new MyHttpUtil().getDataNotSame(false, this, "/telemarketing/user/pick", "/telemarketing/intention/get_all_intention", null, new OnHttpCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    // Expects a JSON array of objects; optInt and optString give 0 and "" when id
                    // or name is missing.
                    JSONArray datas = new JSONArray(s);
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject data = datas.getJSONObject(i);
                        BottomDialogDataBean bean = new BottomDialogDataBean();
                        bean.setId(data.optInt("id"));
                        bean.setName(data.optString("name"));
                        intentList.add(bean);
                    }
                } catch (JSONException e) {
                    // Items parsed before the failure stay in intentList.
                    statusLayoutManager.showError();
                }
            }

            @Override
            public void onFail(String error) {
                statusLayoutManager.showError();
            }
        });
    }

    //意向项目的
    @Override
    public void backChooseList(int requestCode, List<BottomDialogDataBean> list) {
        switch (requestCode) {
            case CodeUtil.CHOOSE_INTENT:
                // Only the first chosen item is used, as the picker was opened for a single
                // choice.
                if (!list.isEmpty()) {
                    tvFaceProject.setText(list.get(0).getName());
                    intentId = list.get(0).getId();
                }
                break;
        }
    }

    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    public void showDialog() {
        // Built on first use and reused for later searches.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "加载中");
        }

        loadDialog.show();
    }

    private void getPermission() {
        // 获取摄像头权限
        new RTPermission.Builder()
                .permissions(Manifest.permission.CAMERA)
                .start(this, this);
    }

    @Override
    public void onAllGranted(String[] permissions) {
        showCamera();

    }

    @Override
    public void onDeined(String[] permissions) {
        onPermissionDeniedForShowCamera();
    }


    private void showCamera() {
        // Passes the faceScanId stored by the most recent action tap.
        startActivityForResult(new Intent(this, ScanCodeActivity.class).putExtra("faceScanId", faceScanId), 0x6f);
    }

    private void onPermissionDeniedForShowCamera() {
        // Denial only shows a warning toast, and faceScanId stays set until the next action tap.
        Util.t(this, "访问摄像头权限失败，无法进入！", CodeUtil.TOAST_WRAN);
    }

}
