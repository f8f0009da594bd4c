package com.ixraria.crm.ui.activity.audit.audit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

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
import com.ixraria.crm.ui.fragment.audit.customerorder.CustomerOrderFragment;
import com.ixraria.crm.ui.fragment.audit.teamorder.financeserviceteam.TeamOrderFragment;
import com.ixraria.crm.ui.fragment.audit.teamorder.inspectionteam.InspectionTeamOrderFragment;
import com.ixraria.crm.util.EventProvider;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts two order tabs, individual orders and team orders. The fragment on the team tab depends on
 * `tag`, so casts elsewhere must follow the same rule as `initFragment`.
 */
public class AuditActivity extends BaseActivity implements OnRetryListener, IChooseBottomBackListener {
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private int tag;
    private String orderNumber;

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.audit_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected String titleString() {
        // Stores `tag` as well as building the title. `initFragment` and the casts in `initView`
        // read this field, so it holds the intent's value only once this has run.
        tag = getIntent().getIntExtra("tag", 0);
        // `tag` 0 is finance, 1 is customer service, and any other value, including a missing
        // extra's default of 0 being overridden by 2, falls through to inspection.
        return tag == 0 ? "财务审核" : tag == 1 ? "客服审核" : "稽查审核";
    }

    @Override
    protected void initView() {
        super.initView();
        initFragment();
        setAdapter();
        orderNumber = getIntent().getStringExtra("orderNumber");
        // The default of -1 leaves the tab selection alone; only 0 and 1 force a tab.
        int type = getIntent().getIntExtra("orderType", -1);
        if (type == 0) {
            tablayout.setCurrentTab(0);
            if (!TextUtils.isEmpty(orderNumber)) {
                // Tab 0 always holds a `CustomerOrderFragment`, whatever `tag` is.
                CustomerOrderFragment fragment = (CustomerOrderFragment) fragmentList.get(0);
                fragment.setOrderNumber(orderNumber);
            }
        } else {
            if (type == 1) {
                tablayout.setCurrentTab(1);
                if (!TextUtils.isEmpty(orderNumber)) {
                    // Must match the branch in `initFragment`: only `tag` 2 puts an
                    // `InspectionTeamOrderFragment` at index 1, otherwise this cast would throw.
                    if (tag == 2) {
                        InspectionTeamOrderFragment fragment = (InspectionTeamOrderFragment) fragmentList.get(1);
                        fragment.setOrderNumber(orderNumber);
                    } else {
                        TeamOrderFragment fragment = (TeamOrderFragment) fragmentList.get(1);
                        fragment.setOrderNumber(orderNumber);
                    }
                }
            }
        }
    }

    private void setAdapter() {
        final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewpager.setAdapter(viewPagerAdapter);
        tablayout.setViewPager(viewpager);
    }

    private void initFragment() {
        titleList.add("散客订单");
        titleList.add("团报订单");
        CustomerOrderFragment fragment1 = new CustomerOrderFragment();
        TeamOrderFragment fragment2 = new TeamOrderFragment();
        InspectionTeamOrderFragment fragment3 = new InspectionTeamOrderFragment();
        // One Bundle is shared by all three fragments, so each sees the same `tag` and
        // `orderNumber` values.
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("orderNumber", orderNumber);
        fragment1.setArguments(bundle);
        fragment2.setArguments(bundle);
        fragment3.setArguments(bundle);
        fragmentList.add(fragment1);
        // Exactly one of the two team fragments is added, keeping `fragmentList` at two entries to
        // match the two titles.
        if (tag == 2) {
            fragmentList.add(fragment3);
        } else {
            fragmentList.add(fragment2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in `onDestroy`; `showOrHideRedDot`
        // receives events only while registered.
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
        // The fragments are rebuilt from the new intent's extras, and a fresh adapter is set
        // below, so the tabs reflect the new `tag`.
        fragmentList.clear();
        tag = intent.getIntExtra("tag", 0);
        TextView tvTitle = findViewById(R.id.title_text);
        tvTitle.setText(tag == 0 ? "财务审核" : tag == 1 ? "客服审核" : "稽查审核");
        orderNumber = intent.getStringExtra("orderNumber");
        int type = intent.getIntExtra("orderType", -1);
        initFragment();
        // The team fragments take the order number only through setOrderNumber, before the adapter
        // attaches them; a tab is chosen once the new adapter is set.
        if (type == 1 && !TextUtils.isEmpty(orderNumber)) {
            if (tag == 2) {
                ((InspectionTeamOrderFragment) fragmentList.get(1)).setOrderNumber(orderNumber);
            } else {
                ((TeamOrderFragment) fragmentList.get(1)).setOrderNumber(orderNumber);
            }
        }
        setAdapter();
        if (type == 0) {
            tablayout.setCurrentTab(0);
        } else {
            if (type == 1) {
                tablayout.setCurrentTab(1);
            }
        }
    }

    @Override
    public void backChooseList(int code, List<BottomDialogDataBean> beanList) {
        EventBusBean bean = new EventBusBean();
        bean.setCode(code);
        bean.setList(beanList);
        EventBus.getDefault().post(bean);
    }

    @Override
    public void onRetry() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrHideRedDot(EventProvider.NewMessageForTabEvent event) {
        int position = event.getPosition();
        if (position < 0) {
            tablayout.hideMsg(Math.abs(position));
        } else {
            if (position > 0) {
                tablayout.showMsg(position, 0);
            }
        }
    }
}
