/*
 * Hosts an order screen with three pager tabs: customer orders, exception orders and orders
 * waiting for renewal. initData reads orderNumber from the launching intent, then initView builds
 * the fragments and links the pager to the sliding tab layout; only the first fragment receives
 * orderNumber as an argument. When the activity is reused with a new intent, onNewIntent stores
 * the new number and rebuilds all tabs.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.ViewPagerAdapter;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SaleOrderActivity extends BaseActivity {
    private String orderNumber;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the extra from the new intent itself, since getIntent() still returns the intent
        // the activity was started with.
        orderNumber = intent.getStringExtra("orderNumber");
        initView();
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_sale_order_layout)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "订单详情";
    }

    @Override
    protected void initData() {
        super.initData();
        orderNumber = getIntent().getStringExtra("orderNumber");
    }

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        // Clearing both lists first keeps titles and fragments paired by index when initView runs
        // again from onNewIntent; without it a second call would append another set of three tabs.
        titleList.clear();
        fragmentList.clear();
        titleList.add("散客订单");
        SaleOrderCustomerFragment customerFragment = new SaleOrderCustomerFragment();
        Bundle bundle = new Bundle();
        // orderNumber comes from the starting intent (initData) or from onNewIntent.
        bundle.putString("orderNumber", orderNumber);
        customerFragment.setArguments(bundle);

        SaleOrderCustomerExceptionFragment customerExceptionFragment = new SaleOrderCustomerExceptionFragment();
        titleList.add("散客异常订单");

        SaleOrderCustomerToPayFragment customerToPayFragment = new SaleOrderCustomerToPayFragment();
        titleList.add("散客待续费订单");

        fragmentList.add(customerFragment);
        fragmentList.add(customerExceptionFragment);
        fragmentList.add(customerToPayFragment);

        // Each call sets a fresh adapter with new fragment instances, so a rebuilt first tab picks
        // up the current orderNumber.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewpager.setAdapter(viewPagerAdapter);
        tablayout.setViewPager(viewpager);
    }
}
