/*
 * Drives a screen for working through customers drawn from a public customer pool ("high sea").
 * Loading is a chain: initView asks the presenter for the pool list, getHighSeaSuccess stores it
 * and requests the current customer, and getNoTarckUserSuccess stores that customer in
 * tableLayoutBean and renders through setData. Button clicks call presenter actions; their success
 * callbacks either reload the customer or patch tableLayoutBean and render again. Dialing runs
 * from a table phone click through an optional confirmation, a runtime permission request and the
 * call-center presenter. A PhoneReceiver reports the end of the call, which can trigger an
 * automatic call-log upload. tableLayoutBean, highSeaList and phoneNumber are the state these
 * paths share.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.firstconsultationsea;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.HighSeaTableLayoutAdapter;
import com.ixraria.crm.adapter.NoTitleViewPagerAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;
import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.receiver.PhoneReceiver;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.callphone.contract.CallCenterContract;
import com.ixraria.crm.ui.activity.callphone.presenter.CallCenterPresenter;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.naughtycustomer.NaughtyCustomerActivity;
import com.ixraria.crm.ui.fragment.naughtyhighsea.naughtyhighsea.PersonPhoneRecordFragment;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.PhoneUtils;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.MyViewPager;
import com.ixraria.crm.view.customdialog.CustomDialog;
import com.ixraria.crm.view.tablelayout.TableBorderLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for both presenters. It is also the call-confirmation dialog listener
 * (left/right), the permission-result listener, the table phone-click listener, the pool-choice
 * listener and the phone-state listener.
 */
public class FirstConsultationSeaActivity extends BaseActivity implements OnRetryListener , View.OnClickListener,
        CallCenterContract.View,FirstConsultationSeaContract.IHighSeaView,
        IChooseBottomBackListener, HighSeaTableLayoutAdapter.IClickPhoneListener, PhoneReceiver.PhoneListener,
        OnPermissionResultListener, CustomDialog.IClickListener {

    private MyViewPager viewpager;
    private TableBorderLayout tableLayout;
    private TextView empty_phone_text, naughty_customer_text, naughty_all_text,
            no_track_text, choose_high_sea_text, pick_customer_text, give_up_customer_text,upload_record_text;
    private ImageView open_shrink_table_img , person_record_img, phone_record_img;
    private LinearLayout person_record_layout, phone_record_layout;
    private FirstConsultationSeaPresenter highSeaPresenter;
    /**
     * Expanded/collapsed state of the customer table. It is handed to each new adapter, so it
     * survives rebuilds in setTableLayout.
     */
    private boolean openOrShrink = false;
    private HighSeaTableLayoutAdapter adapter;
    /**
     * Empty until the first setData. After that it holds the person-record fragment at index 0 and
     * the phone-record fragment at index 1, and setData and choosePersonPhone rely on that order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Key/value rows shown by the table adapter; setTableLayout clears and refills it.
     */
    private List<HighSeaTableLayoutBean> tableList = new ArrayList<>();
    /**
     * Pools from the last getHighSeaSuccess. setData matches them against the customer's pool id,
     * and the chooser dialog lists them.
     */
    private List<BottomDialogDataBean> highSeaList = new ArrayList<>();
    private PersonPhoneRecordFragment phoneFragment, personFragment;
    /**
     * Null until getNoTarckUserSuccess. After that pickCustomerSuccess patches it, and
     * backChooseList sets its pool id. An id of 0 is treated as "no customer extracted", and a
     * pool id of 0 as "no pool chosen".
     */
    private HighSeaTableLayoutBean tableLayoutBean;
    private TextView tvTip;

    /**
     * showDialog() creates this once and reuses it, while showDialog(String) replaces it each
     * time.
     */
    private Dialog loadDialog;

    @Override
    protected void initStatusLayout(){
        // The loading view stays up until setData calls showContent. The retry button on the error
        // views calls onRetry.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_first_consultation_sea)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this).build();
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // Acts only once the presenter exists, and restarts the whole chain (pool list, then
        // current customer).
        if (highSeaPresenter != null) {
            statusLayoutManager.showLoading();
            highSeaPresenter.getHighSea();
        }
    }

    @Override
    protected int titleLayoutId(){
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString(){
        return "首咨公海";
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
        // The stored call-center flag decides in clickPhoneListener whether dialing needs a
        // confirmation. With upmode on, the manual upload button is hidden because
        // onPhoneStateChanged uploads after each outgoing call.
        SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        isHaveCallCenterPermission = sp.getInt("isHaveCallCenterPermission", 0);
        SharedPreferences spupmode = getSharedPreferences("setting", Context.MODE_PRIVATE);
        upMode = spupmode.getBoolean("upmode", false);
        if (upMode) {
            upload_record_text.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        highSeaPresenter = new FirstConsultationSeaPresenter(this);
        callCenterPresenter = new CallCenterPresenter(this);
        // Starts the load chain; getHighSeaSuccess continues it with getNoTrackUser.
        highSeaPresenter.getHighSea();
    }

    @Override
    public void showDialog() {
        // Created lazily on first use, so repeated reloads show the same dialog instance.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "加载中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog(){
        Util.closeDialog(loadDialog);
    }

    @Override
    public void showMsg(String msg){
        Util.showMsg(this, msg, statusLayoutManager);
    }

    @Override
    public void getNoTarckUserSuccess(HighSeaTableLayoutBean tableLayoutBean){
        // The hide pairs with the showDialog calls made before reloads in giveUpSuccess and
        // onActivityResult.
        this.tableLayoutBean = tableLayoutBean;
        hideDialog();
        setData();
    }

    @Override
    public void getHighSeaSuccess(List<BottomDialogDataBean> list){
        // The list is replaced rather than appended, so a retry does not duplicate pools. The
        // customer is requested only afterwards so that setData can find the pool by id.
        highSeaList.clear();
        highSeaList.addAll(list);
        highSeaPresenter.getNoTrackUser();
    }

    @Override
    public void giveUpSuccess(){
        // After a give-up, the current customer and counters are fetched again rather than edited
        // locally.
        if (highSeaPresenter != null) {
            showDialog();
            highSeaPresenter.getNoTrackUser();
        }
    }

    @Override
    public void pickCustomerSuccess(HighSeaTableLayoutBean bean){
        // Copies fields onto the existing bean instead of replacing it. The pool id and the
        // naughty counters are not copied, so they keep their earlier values (for example a pool
        // chosen in backChooseList).
        tableLayoutBean.setExtractTotal(bean.getExtractTotal());
        tableLayoutBean.setUserNoTracked(bean.getUserNoTracked());
        tableLayoutBean.setPhone(bean.getPhone());
        tableLayoutBean.setName(bean.getName());
        tableLayoutBean.setCompany(bean.getCompany());
        tableLayoutBean.setId(bean.getId());
        tableLayoutBean.setEmail(bean.getEmail());
        tableLayoutBean.setIntentName(bean.getIntentName());
        tableLayoutBean.setIntentId(bean.getIntentId());
        tableLayoutBean.setCreateDate(bean.getCreateDate());
        tableLayoutBean.setExtensionSource(bean.getExtensionSource());
        setData();
    }

    @Override
    public void uploadRecordSuccess(String msg) {
        // The message is shown twice, as a toast and then as a dialog.
        Util.t(this, msg, CodeUtil.TOAST_SUCCESS);
        showMsgDialog(msg);
    }

    /**
     * 弹出信息弹窗
     *
     * @param msg
     */
    @Override
    public void showMsgDialog(String msg) {
        // Both buttons have empty handlers, so the dialog only informs.
        new CustomDialog.
                Builder(this).
                view().
                setText(msg,"取消", "确定", "")
                .setClickListener(new CustomDialog.IClickListener() {
                    @Override
                    public void left() {
                    }

                    @Override
                    public void right() {
                    }
                })
                .build()
                .show();
    }

    private void setData(){
        setTableLayoutData();
        // The customer table appears only while untracked customers remain. For example, a
        // userNoTracked of 0 hides the table and the arrow and clears the pool name.
        if (tableLayoutBean != null && tableLayoutBean.getUserNoTracked() != 0) {
            // Finds the customer's pool by id to show its name and per-extraction count. If no
            // pool matches, both texts keep their previous values.
            for (BottomDialogDataBean bean : highSeaList) {
                if (bean.getId() == tableLayoutBean.getHighSeasId()) {
                    choose_high_sea_text.setText(bean.getName());
                    tvTip.setText("*如果没有需要跟踪客户，可以选择公海提取客户，每次提取"+bean.getEachExtractNumber()+"位客户");
                }
            }
            setTableLayout();
            tableLayout.setVisibility(View.VISIBLE);
            open_shrink_table_img.setVisibility(View.VISIBLE);
        } else {
            tableLayout.setVisibility(View.GONE);
            open_shrink_table_img.setVisibility(View.GONE);
            choose_high_sea_text.setText("");
        }
        statusLayoutManager.showContent();
        // The first render builds the two fragments with the current customer id. Later renders
        // reuse them and ask both to reload records for the new id.
        if (fragmentList.size() == 0) {
            initFragment();
        } else {
            PersonPhoneRecordFragment fragment1 = (PersonPhoneRecordFragment) fragmentList.get(0);
            PersonPhoneRecordFragment fragment2 = (PersonPhoneRecordFragment) fragmentList.get(1);
            fragment1.getRecord(tableLayoutBean.getId());
            fragment2.getRecord(tableLayoutBean.getId());
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        open_shrink_table_img.setOnClickListener(this);
        person_record_layout.setOnClickListener(this);
        phone_record_layout.setOnClickListener(this);
        empty_phone_text.setOnClickListener(this);
        naughty_customer_text.setOnClickListener(this);
        choose_high_sea_text.setOnClickListener(this);
        pick_customer_text.setOnClickListener(this);
        give_up_customer_text.setOnClickListener(this);
        upload_record_text.setOnClickListener(this);
    }

    @Override
    public Context getcontext(){
        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_high_sea_text:
                if (highSeaList.isEmpty()) {
                    Util.t(this, "暂无公海", CodeUtil.TOAST_INFO);
                    return;
                }
                // The pool cannot be changed while the current extraction still has untracked
                // customers.
                if (tableLayoutBean.getUserNoTracked() != 0) {
                    Util.t(this, "还有未跟踪客户", CodeUtil.TOAST_INFO);
                    return;
                }
                Util.showChooseDialog(choose_high_sea_text, 0, true, highSeaList, getSupportFragmentManager());
                break;
            case R.id.empty_phone_text:
                // An id of 0 means no customer has been extracted yet. The give-up and
                // naughty-customer actions use the same check.
                if (highSeaPresenter == null || tableLayoutBean.getId() == 0) {
                    Util.t(this, "请先提取客户!", CodeUtil.TOAST_ERROR);
                } else {
                    signEmptyPhone();
                }
                break;
            case R.id.give_up_customer_text:
                if (highSeaPresenter == null || tableLayoutBean.getId() == 0) {
                    Util.t(this, "请先提取客户!", CodeUtil.TOAST_ERROR);
                } else {
                    highSeaPresenter.giveUpCustomer(tableLayoutBean.getId());
                }
                break;
            case R.id.naughty_customer_text:
                if (highSeaPresenter == null || tableLayoutBean.getId() == 0) {
                    Util.t(this, "请先提取客户!", CodeUtil.TOAST_ERROR);
                } else {
                    Intent intent = new Intent(this, NaughtyCustomerActivity.class);
                    // Sends type 2 and the current customer. onActivityResult reloads the customer
                    // when the screen returns data.
                    intent.putExtra("type", 2);
                    intent.putExtra("bean", tableLayoutBean);
                    startActivityForResult(intent, CodeUtil.NAUGHTY_CUSTOMER_SUCCESS);
                }
                break;
            case R.id.open_shrink_table_img:
                // The adapter takes the flag in its constructor, so toggling builds a new adapter.
                // The arrow icon points up when the table is expanded.
                openOrShrink = !openOrShrink;
                adapter = new HighSeaTableLayoutAdapter(this , tableList ,openOrShrink);
                adapter.setiClickPhoneListener(this);
                tableLayout.setAdapter(adapter);
                open_shrink_table_img.setImageResource(openOrShrink ? R.drawable.naughty_up_icon : R.drawable.naughty_down_icon);
                break;
            case R.id.person_record_layout:
                // Index 0 is the person-record page and index 1 the phone-record page, matching
                // fragmentList.
                choosePersonPhone(0);
                break;
            case R.id.phone_record_layout:
                choosePersonPhone(1);
                break;
            case R.id.pick_customer_text:
                // Extraction needs a pool id, taken either from the server bean or from
                // backChooseList.
                if (highSeaPresenter == null || tableLayoutBean.getHighSeasId() == 0) {
                    Util.t(this, "请选择公海！", CodeUtil.TOAST_WRAN);
                } else {
                    highSeaPresenter.pickCustomer(tableLayoutBean.getHighSeasId());
                }
                break;
            case R.id.upload_record_text:
                // Uses whatever number phoneNumber last held, from a table click or a finished
                // call.
                uploadCallRecord();
                break;
        }
    }

    @Override
    public void backChooseList(int position, List<BottomDialogDataBean> list) {
        // An empty choice clears the pool id, so pick_customer_text then refuses to extract. For a
        // non-empty choice, only the first entry is used.
        if (list == null || list.size() == 0) {
            choose_high_sea_text.setText("");
            tableLayoutBean.setHighSeasId(0);
        } else {
            choose_high_sea_text.setText(list.get(0).getName());
            tableLayoutBean.setHighSeasId(list.get(0).getId());
            tvTip.setText("*如果没有需要跟踪客户，可以选择公海提取客户，每次提取"+list.get(0).getEachExtractNumber()+"位客户");
        }
    }

    /**
     * Cancel on the dial confirmation does nothing.
     */
    @Override
    public void left() {
    }

    @Override
    public void right() {
        // Reached from the confirmation's dial button, or directly when the call-center flag is 1.
        // The result arrives in onAllGranted or onDeined.
        new RTPermission.Builder()
                .permissions(Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_CALL_LOG)
                .start(this, this);
    }

    @Override
    public void onAllGranted(String[] permissions) {
        callPhone();
    }

    @Override
    public void onDeined(String[] permissions) {
        onPermissionDeniedForCallPhone();
    }

    /**
     * 标记空号
     */
    private void signEmptyPhone(){
        // Only the confirm button marks the number, using the current customer's id.
        new CustomDialog.
                Builder(this).
                view().
                setText("是否标记为空号错误信息？","取消", "确定", "注：空号信息错误被标记三次，记录将进入垃圾库")
                .setClickListener(new CustomDialog.IClickListener() {
                    @Override
                    public void left() {
                    }

                    @Override
                    public void right() {
                        if (highSeaPresenter != null) {
                            highSeaPresenter.emptyPhone(tableLayoutBean.getId());
                        }
                    }
                })
                .build()
                .show();
    }

    /**
     * Type 0 shows the person page and anything else the phone page. The two icons are set
     * opposite, so exactly one appears selected.
     */
    private void choosePersonPhone(int type){
        viewpager.setCurrentItem(type);
        person_record_img.setImageResource(type == 0 ? R.drawable.choosed_cicle_icon : R.drawable.no_choose_cicle_icon);
        phone_record_img.setImageResource(type != 0 ? R.drawable.choosed_cicle_icon : R.drawable.no_choose_cicle_icon);
    }

    /**
     * 设置表格上方提示布局数据
     */
    private void setTableLayoutData(){
        // Shows counters as "part/total". For example, 3 untracked out of 10 extracted shows
        // "3/10".
        naughty_all_text.setText(tableLayoutBean.getNaughty()+"/"+ tableLayoutBean.getAltogetherNaughty());
        no_track_text.setText(tableLayoutBean.getUserNoTracked()+"/"+ tableLayoutBean.getExtractTotal());
    }

    /**
     * 客户信息
     */
    private void setTableLayout(){
        // Cleared first so rows do not pile up across renders. The "" + prefix turns each value
        // into text, and a null becomes "null".
        tableList.clear();
        initTableLayout("客户姓名",tableLayoutBean.getName());
        initTableLayout("客户手机号","" + tableLayoutBean.getPhone());
        initTableLayout("注册时间","" + tableLayoutBean.getCreateDate());
        initTableLayout("推广来源","" + tableLayoutBean.getExtensionSource());
        initTableLayout("客户公司",tableLayoutBean.getCompany());
        initTableLayout("邮箱地址",tableLayoutBean.getEmail());
        initTableLayout("客户意向",tableLayoutBean.getIntentName());
        // A fresh adapter is built with the current expand flag, so the toggle state carries over.
        adapter = new HighSeaTableLayoutAdapter(this, tableList ,openOrShrink);
        adapter.setiClickPhoneListener(this);
        tableLayout.setAdapter(adapter);
    }

    /**
     * The number last clicked in the table or reported at the end of a call. callPhone and
     * uploadCallRecord both read it.
     */
    private String phoneNumber;
    @Override
    public void clickPhoneListener(String phoneNumber) {
        // Stored before validation, so an invalid number still replaces the previous one.
        this.phoneNumber = phoneNumber;
        // Only non-empty 11-character numbers proceed. For example, "12345" gets the error toast.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
            // Any flag value other than 1 asks for confirmation first. A value of 1 goes straight
            // to the permission request.
            if (isHaveCallCenterPermission != 1) {
                new CustomDialog.
                        Builder(this).
                        view().
                        setText("确认拨打：" + phoneNumber + "？", "取消", "拨打", "")
                        .setClickListener(this)
                        .build()
                        .show();
            } else {
                right();
            }
        } else {
            Util.t(this, "电话号码有误！", CodeUtil.TOAST_ERROR);
        }
    }

    private void initTableLayout(String key , String value){
        HighSeaTableLayoutBean bean = new HighSeaTableLayoutBean();
        bean.setKey(key);
        bean.setValue(value);
        tableList.add(bean);
    }

    /**
     * Both pages use the same fragment class. The "person" flag tells them apart, and both get the
     * current customer id and type 2.
     */
    private void initFragment(){
        personFragment = new PersonPhoneRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("person", true);
        bundle.putInt("id", tableLayoutBean.getId());
        bundle.putInt("type", 2);
        personFragment.setArguments(bundle);

        phoneFragment = new PersonPhoneRecordFragment();
        Bundle bundlePhone = new Bundle();
        bundlePhone.putBoolean("person", false);
        bundlePhone.putInt("id", tableLayoutBean.getId());
        bundlePhone.putInt("type", 2);
        phoneFragment.setArguments(bundlePhone);

        fragmentList.add(personFragment);
        fragmentList.add(phoneFragment);
        // The adapter is set only here, since the fragments are created once and then reused.
        viewpager.setAdapter(new NoTitleViewPagerAdapter(getSupportFragmentManager(), fragmentList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the naughty-customer screen returns data; the result code is not
        // checked.
        if (requestCode == CodeUtil.NAUGHTY_CUSTOMER_SUCCESS && data != null) {
            if (highSeaPresenter != null) {
                showDialog();
                highSeaPresenter.getNoTrackUser();
            }
        }
    }


    /**
     * Read from preferences in initData. A value of 1 skips the dial confirmation.
     */
    private int isHaveCallCenterPermission;//拨打权限
    private CallCenterPresenter callCenterPresenter;
    /**
     * 接受广播
     */
    private PhoneReceiver phoneReceiver;
    /**
     * Set from preferences in initData. When true, the manual upload button is hidden and
     * onPhoneStateChanged uploads after each outgoing call.
     */
    private boolean upMode = false;
    @Override
    public void callCenterSuccess(String message) {
        // Both call-center callbacks close the loading dialog before showing the outcome.
        hideDialog();
        Util.t(this, message, CodeUtil.TOAST_SUCCESS);
    }

    @Override
    public void callCenterFail(String message) {
        hideDialog();
        Util.t(this, message, CodeUtil.TOAST_ERROR);
    }

    @Override
    public void showDialog(String title) {
        // Unlike showDialog(), this always builds a new dialog with the given title and replaces
        // the stored reference.
        loadDialog = new LoadDialog().loadDialog(this, title);
        loadDialog.show();
    }

    private void startPhoneRecevier() {
        // Registers only on the first call, so repeated calls reuse one receiver, which onDestroy
        // unregisters.
        if (phoneReceiver == null) {
            phoneReceiver = new PhoneReceiver();
            phoneReceiver.registerReceiver(this, this);
        }
    }

    /**
     * 获取电话拨打状态
     * @param state
     * @param number
     */
    @Override
    public void onPhoneStateChanged(PhoneReceiver.CallState state, String number) {
        // Events without a number are ignored.
        if (TextUtils.isEmpty(number)) {
            return;
        }
        switch (state) {
            case OutgoingEnd:
                // Replaces phoneNumber with the number that ended. upMode is checked only when the
                // delayed task runs, 1000 ms later.
                phoneNumber = number;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (upMode) {
                            uploadCallRecord();
                        }
                    }
                }, 1000);
                break;
        }
    }

    private void uploadCallRecord() {
        // Each of the three checks stops with the same "no call record" dialog, whether the
        // number, the record or its contents are missing.
        if (TextUtils.isEmpty(phoneNumber)) {
            showMsgDialog("无此电话通话记录");
            return;
        }
        PhoneRecord phoneRecord = PhoneUtils.readCallLogs(this, phoneNumber);
        if (phoneRecord == null) {
            showMsgDialog("无此电话通话记录");
            return;
        }
        // A record with no phone or a zero time is treated as missing.
        if (TextUtils.isEmpty(phoneRecord.getPhone()) || phoneRecord.getTimes() == 0) {
            showMsgDialog("无此电话通话记录");
            return;
        }
        highSeaPresenter.uploadCallRecord(phoneRecord);
    }

    private void callPhone() {
        if (TextUtils.isEmpty(phoneNumber)) {
            Util.t(this, "电话号码为空！", CodeUtil.TOAST_ERROR);
            return;
        }
        // The receiver is registered before dialing, so the end of this call reaches
        // onPhoneStateChanged.
        startPhoneRecevier();
        callCenterPresenter.callCenter(this, phoneNumber);
    }

    private void onPermissionDeniedForCallPhone() {
        Util.t(this, "获取拨打电话权限失败，无法拨打电话！", CodeUtil.TOAST_WRAN);
    }

    private void findView(){
        // Binds the views used by every later method; the clicks are wired separately in
        // setListener.
        viewpager = findViewById(R.id.viewpager);
        tableLayout = findViewById(R.id.tableLayout);
        open_shrink_table_img = findViewById(R.id.open_shrink_table_img);
        person_record_img = findViewById(R.id.person_record_img);
        phone_record_img = findViewById(R.id.phone_record_img);
        person_record_layout = findViewById(R.id.person_record_layout);
        phone_record_layout = findViewById(R.id.phone_record_layout);
        empty_phone_text = findViewById(R.id.empty_phone_text);
        naughty_customer_text = findViewById(R.id.naughty_customer_text);
        naughty_all_text = findViewById(R.id.naughty_all_text);
        no_track_text = findViewById(R.id.no_track_text);
        choose_high_sea_text = findViewById(R.id.choose_high_sea_text);
        pick_customer_text = findViewById(R.id.pick_customer_text);
        give_up_customer_text = findViewById(R.id.give_up_customer_text);
        upload_record_text = findViewById(R.id.upload_record_text);
        tvTip = findViewById(R.id.tv_tip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if a call was ever placed, since the receiver is created lazily.
        if (phoneReceiver != null) {
            phoneReceiver.unRegisterReceiver(this);
        }
    }
}
