/*
 * Drives a screen where the user pulls customers from a chosen high-sea pool, sees the current
 * untracked customer in a collapsible table, and calls, marks, gives up or opens that customer.
 * Loading runs as a chain: initView asks the high-sea presenter for the pools, getHighSeaSuccess
 * stores them and then asks for the untracked customer, and getNoTarckUserSuccess stores that bean
 * and calls setData to fill the counters, the table and two call-record fragments. The shared
 * tableLayoutBean is the one current customer that every button reads. Picking a customer, giving
 * one up, or returning from NaughtyCustomerActivity each refresh it. Tapping a phone number leads
 * through an optional confirm dialog, a runtime permission request and the call-center presenter.
 * A PhoneReceiver, registered at the first call, can upload the call log one second after an
 * outgoing call ends when upload mode is on.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

public class NaughtyHighSeaActivity extends BaseActivity implements OnRetryListener, View.OnClickListener,
        HighSeaContract.IHighSeaView, CallCenterContract.View, IChooseBottomBackListener,
        HighSeaTableLayoutAdapter.IClickPhoneListener, PhoneReceiver.PhoneListener,
        OnPermissionResultListener, CustomDialog.IClickListener {
    /**
     * Pages between the two PersonPhoneRecordFragment instances. Index 0 is the personal record
     * list and index 1 the phone record list, matching the indexes used by choosePersonPhone.
     */
    private MyViewPager viewpager;
    private TableBorderLayout tableLayout;
    private ImageView open_shrink_table_img;
    private ImageView person_record_img;
    private ImageView phone_record_img;
    private LinearLayout person_record_layout;
    private LinearLayout phone_record_layout;
    private TextView empty_phone_text, naughty_customer_text;
    private TextView naughty_all_text;  //  淘过失的所有客户
    private TextView no_track_text;     //  未跟踪客户数
    private TextView choose_high_sea_text;  //  选择公海
    private TextView pick_customer_text;
    private TextView give_up_customer_text;
    private TextView upload_record_text;
    private TextView tvTip;

    /**
     * Loading dialog. showDialog() creates it once and reuses it, and hideDialog closes it.
     */
    private Dialog loadDialog;

    /**
     * Expanded state of the customer table. It is passed to every new HighSeaTableLayoutAdapter,
     * so rebuilding the table after a refresh keeps the state the user chose.
     */
    private boolean openOrShrink = false;// 收缩状态
    private HighSeaTableLayoutAdapter adapter;
    /**
     * Filled once by initFragment. Later refreshes reach the same two fragments by position 0 and
     * 1.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Key/value rows of the customer table, rebuilt by setTableLayout on each setData.
     */
    private List<HighSeaTableLayoutBean> tableList = new ArrayList<>();
    /**
     * High-sea pools from the presenter. setData matches the current bean's high-sea id against
     * this list to show the pool name and the per-pick count, and the choose button refuses to
     * open while it is empty.
     */
    private List<BottomDialogDataBean> highSeaList = new ArrayList<>();
    /**
     * Current customer and counters. It is null until the first getNoTarckUserSuccess, replaced on
     * each refresh, and patched in place by pickCustomerSuccess and backChooseList.
     */
    private HighSeaTableLayoutBean tableLayoutBean;
    private HighSeaPresenter highSeaPresenter;
    private CallCenterPresenter callCenterPresenter;

    /**
     * Created lazily when the first call is placed and unregistered in onDestroy.
     */
    private PhoneReceiver phoneReceiver;

    /**
     * Read from the "userinfo" preferences. The value 1 skips the confirm-before-dial dialog; any
     * other value, including the default 0, shows it.
     */
    private int isHaveCallCenterPermission;
    /**
     * Last number tapped in the table or reported by the receiver. callPhone dials it and
     * uploadCallRecord looks up its call log.
     */
    private String phoneNumber;

    /**
     * Read from the "setting" preferences. When true, the manual upload button is hidden and
     * uploads are triggered after outgoing calls end.
     */
    private boolean upMode = false; // 上传模式   默认false

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "淘公海";
    }

    @Override
    protected void initStatusLayout() {
        // Loading stays visible until setData calls showContent at the end of the data chain.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.naughty_high_sea_content_layout)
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
        // Retry does nothing before initView creates the presenter. Otherwise it restarts the
        // whole chain from the pool list, not only the customer request.
        if (highSeaPresenter != null) {
            statusLayoutManager.showLoading();
            highSeaPresenter.getHighSea();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Views must be bound here, before setListener and before any presenter callback touches
        // them.
        findView();
        //  查看有无话务权限
        isHaveCallCenterPermission = getSharedPreferences("userinfo",
                Context.MODE_PRIVATE).getInt("isHaveCallCenterPermission", 0);

        //  是否是上传模式
        upMode = getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("upmode", false);
        if (upMode) {
            upload_record_text.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Both presenters take this activity as their view. getHighSea starts the load chain,
        // whose result arrives in getHighSeaSuccess.
        highSeaPresenter = new HighSeaPresenter(this);
        callCenterPresenter = new CallCenterPresenter(this);
        highSeaPresenter.getHighSea();
    }

    @Override
    public void showDialog() {
        // Created only on first use, so repeated refreshes reuse one dialog.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "加载中");
        }
        loadDialog.show();
    }

    @Override
    public void showMsgDialog(String msg) {
        // Skipped while the activity is finishing, so no dialog is attached to a closing window.
        if (!isFinishing()) {
            // Both buttons do nothing besides closing, so the dialog only displays the message.
            new CustomDialog.Builder(this).view()
                    .setText(msg, "取消", "确定", "")
                    .setClickListener(new CustomDialog.IClickListener() {
                        @Override
                        public void left() {

                        }

                        @Override
                        public void right() {

                        }
                    }).build().show();
        }
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this, msg, statusLayoutManager);
    }

    @Override
    public void getNoTarckUserSuccess(HighSeaTableLayoutBean tableLayoutBean) {
        // Replaces the whole bean, including its high-sea id, then closes any loading dialog
        // opened by a refresh.
        this.tableLayoutBean = tableLayoutBean;
        hideDialog();
        setData();
    }

    @Override
    public void getHighSeaSuccess(List<BottomDialogDataBean> list) {
        // Clearing first lets a retry replace the pools rather than append to them. The customer
        // request is sent only after the pools arrive, so setData can look up the pool name.
        highSeaList.clear();
        highSeaList.addAll(list);
        highSeaPresenter.getNoTrackUser();
    }

    @Override
    public void giveUpSuccess() {
        // After giving up, the customer is reloaded from the server rather than cleared locally.
        if (highSeaPresenter != null) {
            showDialog();
            highSeaPresenter.getNoTrackUser();
        }
    }

    @Override
    public void pickCustomerSuccess(HighSeaTableLayoutBean bean) {
        // Copies the picked customer's fields onto the existing bean instead of replacing it. The
        // selected high-sea id and the naughty counters are not copied, so they keep their current
        // values.
        tableLayoutBean.setExtractTotal(bean.getExtractTotal());
        tableLayoutBean.setUserNoTracked(bean.getUserNoTracked());
        tableLayoutBean.setPhone(bean.getPhone());
        tableLayoutBean.setName(bean.getName());
        tableLayoutBean.setCompany(bean.getCompany());
        tableLayoutBean.setId(bean.getId());
        tableLayoutBean.setEmail(bean.getEmail());
        tableLayoutBean.setIntentName(bean.getIntentName());
        tableLayoutBean.setIntentId(bean.getIntentId());
        setData();
    }

    @Override
    public void uploadRecordSuccess(String msg) {
        Util.t(this, msg, CodeUtil.TOAST_SUCCESS);
        showMsgDialog(msg);
    }

    private void setData() {
        // Counters are written before the visibility check, so they update even when no customer
        // is left untracked.
        setTableLayoutData();
        // The table shows only for a non-zero untracked count. For example, userNoTracked 2 shows
        // the table with the pool name, while 0 hides it and blanks the pool text.
        if (tableLayoutBean != null && tableLayoutBean.getUserNoTracked() != 0) {
            // Every pool is checked. Each match sets the name and the tip, so if several pools
            // share the id, the last one wins.
            for (BottomDialogDataBean bean : highSeaList) {
                if (bean.getId() == tableLayoutBean.getHighSeasId()) {
                    choose_high_sea_text.setText(bean.getName());
                    tvTip.setText("*如果没有需要跟踪客户，可以选择公海提取客户，每次提取" + bean.getEachExtractNumber() + "位客户");
                }
            }

            setTableLayout();
            tableLayout.setVisibility(View.VISIBLE);
            open_shrink_table_img.setVisibility(View.VISIBLE);
        } else {    //  表格不显示 显示为无未跟踪客户
            tableLayout.setVisibility(View.GONE);
            open_shrink_table_img.setVisibility(View.GONE);
            choose_high_sea_text.setText("");
        }

        statusLayoutManager.showContent();

        // The first load creates the fragments with the current id. Later loads ask both existing
        // fragments to reload their records for the new id.
        if (fragmentList.size() == 0) {
            initFragment();
        } else {
            ((PersonPhoneRecordFragment) fragmentList.get(0)).getRecord(tableLayoutBean.getId());
            ((PersonPhoneRecordFragment) fragmentList.get(1)).getRecord(tableLayoutBean.getId());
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
    public void onClick(View view) {
        // Actions that need a current customer check for a non-zero id. Id 0 means no customer has
        // been extracted, and the user gets an error toast instead.
        switch (view.getId()) {
            case R.id.choose_high_sea_text:
                if (highSeaList.isEmpty()) {
                    Util.t(this, "暂无公海", CodeUtil.TOAST_INFO);
                    return;
                } else if (tableLayoutBean.getUserNoTracked() != 0) {
                    Util.t(this, "还有未跟踪客户", CodeUtil.TOAST_INFO);
                    return;
                }
                Util.showChooseDialog(choose_high_sea_text, 0, true, highSeaList,
                        getSupportFragmentManager());
                break;
            case R.id.empty_phone_text: //  空号报错
                if (highSeaPresenter != null && tableLayoutBean.getId() != 0) {
                    signEmptyPhone();
                } else {
                    Util.t(this, "请先提取客户!", CodeUtil.TOAST_ERROR);
                }
                break;
            case R.id.give_up_customer_text:    //  放弃客户
                if (highSeaPresenter != null && tableLayoutBean.getId() != 0) {
                    highSeaPresenter.giveUpCustomer(tableLayoutBean.getId());
                } else {
                    Util.t(this, "请先提取客户!", CodeUtil.TOAST_ERROR);
                }
                break;
            case R.id.naughty_customer_text:    //  淘气客户
                if (highSeaPresenter != null && tableLayoutBean.getId() != 0) {
                    Intent intent = new Intent(this, NaughtyCustomerActivity.class);
                    intent.putExtra("bean", tableLayoutBean);
                    startActivityForResult(intent, CodeUtil.NAUGHTY_CUSTOMER_SUCCESS);
                } else {
                    Util.t(this, "请先提取客户!", CodeUtil.TOAST_ERROR);
                }
                break;
            case R.id.open_shrink_table_img:
                // Rebuilding the adapter with the flipped flag is how the table switches between
                // collapsed and expanded. The icon follows the new state.
                openOrShrink = !openOrShrink;
                adapter = new HighSeaTableLayoutAdapter(this, tableList, openOrShrink);
                adapter.setiClickPhoneListener(this);
                tableLayout.setAdapter(adapter);
                open_shrink_table_img.setImageResource(openOrShrink ? R.drawable.naughty_up_icon :
                        R.drawable.naughty_down_icon);
                break;
            case R.id.person_record_layout: //  选择个人通话记录
                choosePersonPhone(0);
                break;
            case R.id.phone_record_layout:  // 选择手机通话记录
                choosePersonPhone(1);
                break;
            case R.id.pick_customer_text://  提取客户
                // The pool id comes either from the loaded bean or from backChooseList. Zero means
                // no pool is selected.
                if (highSeaPresenter != null && tableLayoutBean.getHighSeasId() != 0) {
                    highSeaPresenter.pickCustomer(tableLayoutBean.getHighSeasId());
                } else {
                    Util.t(this, "请选择公海！", CodeUtil.TOAST_WRAN);
                }
                break;
            case R.id.upload_record_text:   //  上传通话记录
                uploadCallRecord();
                break;
            default:
                break;
        }
    }

    @Override
    public void backChooseList(int position, List<BottomDialogDataBean> list) {
        // An empty selection resets the pool id to 0, so picking then shows the warning. Otherwise
        // only the first entry of the returned list is used.
        if (list == null || list.size() == 0) {
            choose_high_sea_text.setText("");
            tableLayoutBean.setHighSeasId(0);
        } else {
            choose_high_sea_text.setText(list.get(0).getName());
            tableLayoutBean.setHighSeasId(list.get(0).getId());
            tvTip.setText("*如果没有需要跟踪客户，可以选择公海提取客户，每次提取" + list.get(0).getEachExtractNumber() + "位客户");
        }
    }

    /**
     * 空号报错
     */
    private void signEmptyPhone() {
        // Only the confirm button sends the mark, using the customer id current at the moment of
        // the tap.
        new CustomDialog.Builder(this).view()
                .setText("是否标记为空号错误信息？", "取消", "确定", "注：空号信息错误被标记三次，记录将进入垃圾库")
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
                }).build().show();
    }

    /**
     * 选择个人或者手机通话记录
     */
    private void choosePersonPhone(int i) {
        // Index 0 selects personal records and index 1 phone records. The two indicator images are
        // always set opposite to each other.
        viewpager.setCurrentItem(i);
        person_record_img.setImageResource(i == 0 ? R.drawable.choosed_cicle_icon : R.drawable.no_choose_cicle_icon);
        phone_record_img.setImageResource(i != 0 ? R.drawable.choosed_cicle_icon : R.drawable.no_choose_cicle_icon);
    }

    private void setTableLayoutData() {
        // Shown as pairs. For example, 3 untracked out of 10 extracted displays as "3/10".
        naughty_all_text.setText(tableLayoutBean.getNaughty() + "/" + tableLayoutBean.getAltogetherNaughty());
        no_track_text.setText(tableLayoutBean.getUserNoTracked() + "/" + tableLayoutBean.getExtractTotal());
    }

    /**
     * 设置表格布局
     */
    private void setTableLayout() {
        // Cleared first, so each call yields exactly five rows in a fixed order. Appending ""
        // turns the phone value into a String for the row.
        tableList.clear();
        //  名字  手机号    公司  邮箱 意向
        initTableLayout("客户姓名", tableLayoutBean.getName());
        initTableLayout("客户手机号", tableLayoutBean.getPhone() + "");
        initTableLayout("客户公司", tableLayoutBean.getCompany());
        initTableLayout("邮箱地址", tableLayoutBean.getEmail());
        initTableLayout("客户意向", tableLayoutBean.getIntentName());
        // Each new adapter carries the current openOrShrink state and routes phone taps back to
        // clickPhoneListener.
        adapter = new HighSeaTableLayoutAdapter(this, tableList, openOrShrink);
        adapter.setiClickPhoneListener(this);
        tableLayout.setAdapter(adapter);
    }

    @Override
    public void clickPhoneListener(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // Only 11-character numbers pass. For example, "13800000000" goes on to dialing, while an
        // empty value or "12345" shows an error.
        if (TextUtils.isEmpty(this.phoneNumber) || this.phoneNumber.length() != 11) {
            Util.t(this, "电话号码有误！", CodeUtil.TOAST_ERROR);
            return;
        }
        //  拨打电话
        if (isHaveCallCenterPermission != 1) {
            new CustomDialog.Builder(this).view()
                    .setText("确认拨打：" + phoneNumber + "？", "取消", "拨打", "")
                    .setClickListener(this)
                    .build()
                    .show();
        } else {
            // With call-center permission, the dialog is skipped and right() runs directly, as if
            // the user had confirmed.
            right();
        }
    }

    /**
     * Also the confirm button of the dial dialog, because this activity is that dialog's
     * IClickListener. The permission result arrives in onAllGranted or onDeined.
     */
    @Override
    public void right() {
        new RTPermission.Builder().permissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
                .start(this, this);
    }

    @Override
    public void onAllGranted(String[] permissions) {
        // Dialing happens only when every requested permission was granted.
        callPhone();
    }

    @Override
    public void onDeined(String[] permissions) {
        onPermissionDeniedForCallPhone();
    }

    /**
     * The cancel button of the dial confirmation does nothing.
     */
    @Override
    public void left() {

    }

    private void initTableLayout(String Key, String value) {
        HighSeaTableLayoutBean bean = new HighSeaTableLayoutBean();
        bean.setKey(Key);
        bean.setValue(value);
        tableList.add(bean);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Both fragments start with the same customer id and type 0. The "person" flag is what
        // tells them apart.
        PersonPhoneRecordFragment personFragment = new PersonPhoneRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("person", true);
        bundle.putInt("id", tableLayoutBean.getId());
        bundle.putInt("type", 0);
        personFragment.setArguments(bundle);

        PersonPhoneRecordFragment phoneFragment = new PersonPhoneRecordFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("person", false);
        bundle1.putInt("id", tableLayoutBean.getId());
        bundle1.putInt("type", 0);
        phoneFragment.setArguments(bundle1);

        fragmentList.add(personFragment);
        fragmentList.add(phoneFragment);

        viewpager.setAdapter(new NoTitleViewPagerAdapter(getSupportFragmentManager(),
                fragmentList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the child returned data; the result code is not checked.
        if (requestCode == CodeUtil.NAUGHTY_CUSTOMER_SUCCESS && data != null) {
            //  刷新
            if (highSeaPresenter != null) {
                showDialog();
                highSeaPresenter.getNoTrackUser();
            }
        }
    }

    private void startPhoneRecevier() {
        // The null check keeps one registration no matter how many calls are placed.
        if (phoneReceiver == null) {
            phoneReceiver = new PhoneReceiver();
            phoneReceiver.registerReceiver(this, this);
        }
    }

    @Override
    public void onPhoneStateChanged(PhoneReceiver.CallState state, final String phoneNumber) {
        // Events without a number are ignored.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        switch (state) {
            // Only the end of an outgoing call is handled. The number from the event replaces the
            // tapped one.
            case OutgoingEnd:
                this.phoneNumber = phoneNumber;
                //  上传模式，上传记录
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (upMode) {
                            uploadCallRecord();
                        }
                    }
                }, 1000L);
                break;
            default:

                break;
        }
    }

    private void uploadCallRecord() {
        // Three cases show the same message: no number, no log entry, or an entry with an empty
        // phone or zero times.
        if (TextUtils.isEmpty(this.phoneNumber)) {
            showMsgDialog("无此电话通话记录");
            return;
        }
        PhoneRecord phoneRecord = PhoneUtils.readCallLogs(this, this.phoneNumber);
        if (phoneRecord == null) {
            showMsgDialog("无此电话通话记录");
            return;
        }
        if (!TextUtils.isEmpty(phoneRecord.getPhone()) && phoneRecord.getTimes() != 0) {
            // Only a record with a phone and a non-zero times value is sent. The result comes back
            // through uploadRecordSuccess.
            highSeaPresenter.uploadCallRecord(phoneRecord);
        } else {
            showMsgDialog("无此电话通话记录");
        }
    }

    private void findView() {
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
        // Unregisters only if a call was placed and the receiver was started.
        if (phoneReceiver != null) {
            phoneReceiver.unRegisterReceiver(this);
        }
    }

    @Override
    public void callCenterSuccess(String msg) {
        // Closes the loading dialog and shows the presenter's message as a success toast.
        hideDialog();
        Util.t(this, msg, CodeUtil.TOAST_SUCCESS);
    }

    @Override
    public void callCenterFail(String msg) {
        hideDialog();
        Util.t(this, msg, CodeUtil.TOAST_ERROR);
    }

    @Override
    public void showDialog(String msg) {
        // Unlike showDialog(), this builds a new dialog each time, using the given text.
        loadDialog = new LoadDialog().loadDialog(this, msg);
        loadDialog.show();
    }

    @Override
    public Context getcontext() {
        return this;
    }

    private void callPhone() {
        if (TextUtils.isEmpty(this.phoneNumber)) {
            Util.t(this, "电话号码为空！", CodeUtil.TOAST_ERROR);
            return;
        }
        // The receiver is registered before dialing, so the end of this call is observed.
        startPhoneRecevier();
        callCenterPresenter.callCenter(this, this.phoneNumber);
    }

    private void onPermissionDeniedForCallPhone() {
        Util.t(this, "获取拨打电话权限失败，无法拨打电话！", CodeUtil.TOAST_WRAN);
    }
}
