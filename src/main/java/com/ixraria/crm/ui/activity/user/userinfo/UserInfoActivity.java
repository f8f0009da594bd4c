/*
 * Shows the signed-in user's profile and runs an app version check. The labels are always drawn
 * from the "userinfo" shared preferences. A pull-to-refresh fetches "/system/auth/info", writes
 * four fields back to those preferences and redraws from them. Tapping the version action posts
 * the installed version code and either toasts that the app is current or offers a dialog that
 * opens UpdateDialogFragment.
 */
package com.ixraria.crm.ui.activity.user.userinfo;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.VersionBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.fragment.dialogfragment.UpdateDialogFragment;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.customdialog.CustomDialogVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 */
public class UserInfoActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * These view fields are filled by UserInfoActivity_ViewBinding from the content layout;
     * setUserInfo writes to the four profile labels and the version label.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_version_action)
    TextView tvVersionAction;
    /**
     * Created on the first showDialog call and reused for every later version check; hideDialog
     * closes it through Util.closeDialog.
     */
    private Dialog loadDialog;

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "个人资料";
    }

    @Override
    protected void initStatusLayout() {
        // The content view is shown at once because the page renders from stored preferences and
        // never waits on the network to appear.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.user_info_content_layout)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected void initData() {
        super.initData();
        // Looks up the refresh layout by id directly, so setListener configures the layout found
        // in the content view.
        refreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void initView() {
        super.initView();
        // Fills the labels from cached preferences only; the values stay as last stored until a
        // pull-to-refresh succeeds.
        setUserInfo();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Only pull-to-refresh is used; with load-more disabled, the empty onLoadMore is not
        // triggered by the widget.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh spinner is stopped later, in parseUserInfoJson on success or in the
        // request's onFail.
        getUserInfo();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * Requests "/system/auth/info" with no parameters; a success body goes to parseUserInfoJson,
     * and a failure stops the spinner and shows the message as an error toast.
     */
    private void getUserInfo() {
        new MyHttpUtil().getDataSame(true, this, "/system/auth/info", null, new OnHttpCallBack<String>() {

            @Override
            public void onSuccess(String result) {
                parseUserInfoJson(result);
            }

            @Override
            public void onFail(String msg) {
                Util.refreshLoadMoreFinish(refreshLayout);
                Util.t(UserInfoActivity.this, msg, CodeUtil.TOAST_ERROR);
            }
        });
    }

    /**
     * Parses the body as one JSON object and copies trueName, role, school and department into the
     * "userinfo" preferences. optString yields "" for an absent key, so a missing field blanks the
     * stored value rather than keeping the old one. A body that is not a JSON object throws
     * JSONException, which stops the spinner and shows a parse-failure toast.
     */
    private void parseUserInfoJson(String result) {
        try {
            JSONObject object = new JSONObject(result);
            //存储数据
            SharedPreferences.Editor e = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
            e.putString("trueName", object.optString("trueName"));
            e.putString("role", object.optString("role"));
            e.putString("school", object.optString("school"));
            e.putString("department", object.optString("department"));
            // commit writes synchronously before returning; setUserInfo then reads the same
            // preference file.
            e.commit();
            Util.refreshLoadMoreFinish(refreshLayout);
            setUserInfo();
        } catch (JSONException e) {
            Util.refreshLoadMoreFinish(refreshLayout);
            Util.t(UserInfoActivity.this, "数据解析失败", CodeUtil.TOAST_ERROR);
        }
    }

    /**
     * Each label is a fixed prefix plus the stored value, or "" when the key has never been
     * written, for example before the first successful refresh.
     */
    private void setUserInfo() {
        SharedPreferences userinfo = getSharedPreferences("userinfo", MODE_PRIVATE);
        tvSchool.setText("我的学校： " + userinfo.getString("school", ""));
        tvDepartment.setText("我的部门： " + userinfo.getString("department", ""));
        tvRole.setText("我的角色： " + userinfo.getString("role", ""));
        tvName.setText("真实姓名： " + userinfo.getString("trueName", ""));
        tvVersion.setText("版本号：      V" + Util.getVersionName(this));

    }

    /**
     * Posts {"versionCode": installed code, "type": 1} to the version check endpoint through
     * getHomeData. In the reply, newState 0 means an update exists and forceUpdate 1 means it is
     * forced. For example, {"newState":0,"versionName":"2.1"} leads to a dialog reading
     * "发现新版本v2.1", while newState 1 only shows a toast.
     */
    public void getVersion() {
        showDialog();
        try {
            // A version code of 0 ends the check here without sending a request.
            if(AppUtils.getAppVersionCode()==0){
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("versionCode", AppUtils.getAppVersionCode());
            jsonObject.put("type", 1);
            new MyHttpUtil().getHomeData(false, this, jsonObject,"/app_manage/version/check_edition", new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    hideDialog();
                    try {
                        JSONObject object = new JSONObject(result);
                        VersionBean bean = new VersionBean();
                        bean.setVersionLog(object.optString("updateLog"));
                        // optInt returns 0 for a missing key, so a reply with no newState counts
                        // as an update available, and one with no forceUpdate counts as not
                        // forced.
                        bean.setForceUpdate(object.optInt("forceUpdate")==1);
                        bean.setVersionNum(object.optString("versionName"));
                        bean.setUrl(object.optString("url"));
                        bean.setUpdate(object.optInt("newState")==0);
                        if(!bean.isUpdate()){
                            ToastUtils.showLong("已是最新版本");
                        }else{
                            CustomDialogVersion customDialogVersion = new CustomDialogVersion(UserInfoActivity.this);
                            customDialogVersion.setTvContent("发现新版本v"+bean.getVersionNum());
                            customDialogVersion.setRightListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                                    Bundle bundle = new Bundle();
                                    // putSerializable requires VersionBean to be Serializable;
                                    // UpdateDialogFragment receives it under the key "bean".
                                    bundle.putSerializable("bean", bean);
                                    updateDialogFragment.setArguments(bundle);
                                    // The update fragment appears only after the user taps the
                                    // dialog's right button; dismissing the dialog starts nothing.
                                    updateDialogFragment.show(getSupportFragmentManager(), updateDialogFragment.getTag());
                                }
                            });
                            customDialogVersion.show();
                        }
                    } catch (JSONException e) {
                        // The loading dialog is already hidden at this point, so a malformed reply
                        // only prints the stack trace and shows the user nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg) {
                    hideDialog();
                    ToastUtils.showLong(msg);
                    Log.i("999", "getVersion onFail");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showDialog() {
        if (loadDialog == null)
            loadDialog = new LoadDialog().loadDialog(this, "审核中");
        loadDialog.show();
    }

    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    /**
     * Wired by UserInfoActivity_ViewBinding through a debouncing listener, so each accepted tap
     * starts one version check.
     */
    @OnClick(R.id.tv_version_action)
    public void onViewClicked() {
        getVersion();
    }
}
