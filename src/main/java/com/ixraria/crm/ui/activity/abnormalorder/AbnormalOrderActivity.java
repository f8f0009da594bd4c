/*
 * Abnormal-order screen with two tabs, backed by a customer-order fragment and a team-order
 * fragment. While the status layout shows loading, initView creates the presenter and requests the
 * accessible schools. getSchoolSuccess builds both fragments with that school list and wires the
 * pager. It then applies orderType and orderNumber from the intent to pick a tab and pass the
 * number on. Later intents reselect the tab and search by number. Bottom-dialog choices and
 * red-dot updates travel over EventBus, which the activity registers in onCreate and unregisters
 * in onDestroy.
 */
package com.ixraria.crm.ui.activity.abnormalorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.ViewPagerAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.fragment.abnormalorder.AbnormalCustomerOrderFragment;
import com.ixraria.crm.ui.fragment.abnormalorder.AbnormalTeamOrderFragment;
import com.ixraria.crm.util.EventProvider;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AbnormalOrderActivity extends BaseActivity implements OnRetryListener, AbnormalOrderContract.IAbnormalOrderView, IChooseBottomBackListener {

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * fragmentList and titleList are parallel lists: index 0 is the customer-order fragment and
     * index 1 the team-order fragment. The casts in onNewIntent and setAdapter rely on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private AbnormalOrderPresenter abnormalOrderPresenter;
    private String orderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (fragmentList.isEmpty()) {
            // The tabs come once the schools load; setAdapter then applies this intent.
            setIntent(intent);
            return;
        }
        // orderType defaults to -1 when absent, so neither branch runs and only orderNumber
        // changes. Example: orderType 1 with number "A123" selects the second tab and calls
        // findByOrderNumber on the team fragment; an empty number only switches the tab.
        orderNumber = intent.getStringExtra("orderNumber");
        int orderType = intent.getIntExtra("orderType", -1);
        if (orderType == 0) {
            tablayout.setCurrentTab(0);
            if (!TextUtils.isEmpty(orderNumber)) {
                AbnormalCustomerOrderFragment customerOrderFragment = (AbnormalCustomerOrderFragment) fragmentList.get(0);
                customerOrderFragment.findByOrderNumber(orderNumber);
            }
        } else if (orderType == 1) {
            tablayout.setCurrentTab(1);
            if (!TextUtils.isEmpty(orderNumber)) {
                AbnormalTeamOrderFragment teamOrderFragment = (AbnormalTeamOrderFragment) fragmentList.get(1);
                teamOrderFragment.findByOrderNumber(orderNumber);
            }
        }
    }

    /**
     * Runs once the schools arrive and switches the status layout from loading to content. It
     * reads getIntent(), which onNewIntent may have replaced while the tabs did not exist yet.
     * Unlike onNewIntent, it passes the number through setOrderNumber rather than
     * findByOrderNumber.
     */
    private void setAdapter() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewpager.setAdapter(adapter);
        tablayout.setViewPager(viewpager);
        statusLayoutManager.showContent();
        orderNumber = getIntent().getStringExtra("orderNumber");
        int orderType = getIntent().getIntExtra("orderType", -1);
        if (orderType == 0) {
            tablayout.setCurrentTab(0);
            if (!TextUtils.isEmpty(orderNumber)) {
                AbnormalCustomerOrderFragment customerOrderFragment = (AbnormalCustomerOrderFragment) fragmentList.get(0);
                customerOrderFragment.setOrderNumber(orderNumber);
            }
        } else if (orderType == 1) {
            tablayout.setCurrentTab(1);
            if (!TextUtils.isEmpty(orderNumber)) {
                AbnormalTeamOrderFragment teamOrderFragment = (AbnormalTeamOrderFragment) fragmentList.get(1);
                teamOrderFragment.setOrderNumber(orderNumber);
            }
        }
    }

    /**
     * Each fragment gets its own Bundle holding the same school list under key "school". The cast
     * to Serializable needs a serializable list implementation, such as the ArrayList the model
     * builds.
     */
    private void initFragment(List<BottomDialogDataBean> schoolList) {
        ////////////////////////////////////////散客订单
        AbnormalCustomerOrderFragment customerOrderFragment = new AbnormalCustomerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("school", (Serializable) schoolList);
        customerOrderFragment.setArguments(bundle);
        fragmentList.add(customerOrderFragment);
        titleList.add("散客订单");
        ////////////////////////////////////////团报订单
        AbnormalTeamOrderFragment teamOrderFragment = new AbnormalTeamOrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("school", (Serializable) schoolList);
        teamOrderFragment.setArguments(bundle1);
        fragmentList.add(teamOrderFragment);
        titleList.add("团报订单");
    }

    @Override
    protected void initStatusLayout() {
        // The activity is the retry listener, so a retry on an error view lands in onRetry.
        // Loading stays visible until setAdapter calls showContent.
        statusLayoutManager = StatusLayoutManager
                .newBuilder(this)
                .contentView(R.layout.abnormal_order_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showLoading();
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here rather than in onCreate, so statusLayoutManager already exists when a
        // failure message reaches showMsg.
        abnormalOrderPresenter = new AbnormalOrderPresenter(this);
        abnormalOrderPresenter.getSchool();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this, msg, statusLayoutManager);
    }

    @Override
    public void getSchoolSuccess(List<BottomDialogDataBean> list) {
        initFragment(list);
        setAdapter();
    }

    @Override
    public void onRetry() {
        // Returns to the loading view and requests the schools again; a success builds the tabs
        // through getSchoolSuccess.
        statusLayoutManager.showLoading();
        abnormalOrderPresenter.getSchool();
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "异常订单";
    }

    @Override
    public void backChooseList(int position, List<BottomDialogDataBean> list) {
        // Forwards a bottom-dialog choice with the picked position, the list and the current tab
        // index, so subscribers can tell which tab it belongs to.
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setCode(position);
        eventBusBean.setList(list);
        eventBusBean.setTab(tablayout.getCurrentTab());
        EventBus.getDefault().post(eventBusBean);
    }

    @Override
    public Context getcontext() {
        return this;
    }

    /**
     * Delivered on the main thread because it changes the tab layout. The sign selects the action:
     * -1 hides the dot on tab 1, 1 shows it on tab 1, and 0 matches neither branch and changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrHideRedDot(EventProvider.NewMessageForTabEvent event) {
        int position = event.getPosition();
        if (position < 0) {
            tablayout.hideMsg(Math.abs(position));
        } else if (position > 0) {
            tablayout.showMsg(position, 0);
        }
    }

}
