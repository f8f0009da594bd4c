/*
 * Builds the customer console screen as six titled tabs in a ViewPager bound to a
 * SlidingTabLayout. The status layout shows its content view at once, because nothing is loaded
 * here. initView first fills the parallel title and fragment lists, and only then builds the
 * adapter from them. The three TrackRecoveryFragment pages differ only in the int "type" argument
 * they receive: 0, 1 or 2.
 */
package com.ixraria.crm.ui.activity.customercontrol.customercontrol;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.ViewPagerAdapter;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.fragment.customercontrol.BirthdayCustomerFragment;
import com.ixraria.crm.ui.fragment.customercontrol.DealCustomerFragment;
import com.ixraria.crm.ui.fragment.customercontrol.IntentCustomerFragment;
import com.ixraria.crm.ui.fragment.customercontrol.TrackRecoveryFragment;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

//客户控制台
public class CustomerControlActivity extends BaseActivity implements OnRetryListener {
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * These two lists run in parallel: the title at index i labels the fragment at index i, so
     * both must be filled in the same order and to the same length.
     */
    private List<String>titleList=new ArrayList<>();
    private List<Fragment>fragmentList=new ArrayList<>();

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "客户控制台";
    }

    @Override
    protected void initStatusLayout() {
        // The retry listener is this activity, so a retry tap on any of the error views calls
        // onRetry below.
        statusLayoutManager= StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.customer_control_content_layout)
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

        // The lists must be filled before setAdapter, because the adapter takes its pages and
        // titles from them when it is built.
        initTablayoutData();

        setAdapter();
    }

    private void setAdapter() {
        ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager(),fragmentList,titleList);
        viewpager.setAdapter(adapter);
        // The tab strip is bound only after the pager has its adapter, so it is bound to pages
        // that already exist.
        tablayout.setViewPager(viewpager);
    }

    private void initTablayoutData() {
        titleList.add("意向客户");
        titleList.add("成交客户");
        titleList.add("今日需跟踪客户");
        titleList.add("今日生日客户");
        titleList.add("3日内需跟踪客户");
        titleList.add("3日内需回收客户");

        IntentCustomerFragment fragment=new IntentCustomerFragment();
        fragmentList.add(fragment);
        DealCustomerFragment dealCustomerFragment=new DealCustomerFragment();//成交客户
        fragmentList.add(dealCustomerFragment);
        // The "type" argument is the only thing that tells the three TrackRecoveryFragment
        // instances apart: 0 here for the third tab, 1 for the fifth and 2 for the sixth.
        TrackRecoveryFragment trackfragment=new TrackRecoveryFragment();//今日需跟踪客户
        Bundle bundleTrack=new Bundle();
        bundleTrack.putInt("type",0);
        trackfragment.setArguments(bundleTrack);
        fragmentList.add(trackfragment);
        BirthdayCustomerFragment birthdayCustomerFragment=new BirthdayCustomerFragment();//今日生日客户
        fragmentList.add(birthdayCustomerFragment);
        TrackRecoveryFragment trackfragment2=new TrackRecoveryFragment();//3日需跟踪客户
        Bundle bundleTrack2=new Bundle();
        bundleTrack2.putInt("type",1);
        trackfragment2.setArguments(bundleTrack2);
        fragmentList.add(trackfragment2);
        TrackRecoveryFragment trackfragment3=new TrackRecoveryFragment();//3日需回收客户
        Bundle bundleTrack3=new Bundle();
        bundleTrack3.putInt("type",2);
        trackfragment3.setArguments(bundleTrack3);
        fragmentList.add(trackfragment3);
    }

    @Override
    public void onRetry() {

    }
}
