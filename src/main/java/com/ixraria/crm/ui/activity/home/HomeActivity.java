/*
 * Home screen that asks HomePresenter for the function menu, the latest notices, version info and
 * push registration, and receives the results through the IHomeView callbacks. initView creates
 * the presenter and sends the first requests while StatusLayoutManager shows the loading view.
 * getFunctionSuccess filters the menu, pages it into a ViewPager of four-column grids and switches
 * to content, and getNoticeSuccess fills a notice list capped at ten. Pull-to-refresh and the
 * retry view repeat the function and notice requests, onResume refreshes the unread badge, and a
 * granted storage permission starts a screenshot listener that offers feedback.
 */
package com.ixraria.crm.ui.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.AuthorityPagerAdapter;
import com.ixraria.crm.adapter.AuthorityRecyclerAdapter;
import com.ixraria.crm.adapter.BulletinRecyclerAdapter;
import com.ixraria.crm.adapter.HomeFunctionAdapter;
import com.ixraria.crm.bean.FunctionBean;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.bean.NoticeTipBean;
import com.ixraria.crm.bean.VersionBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.abnormalorder.AbnormalOrderActivity;
import com.ixraria.crm.ui.activity.audit.audit.AuditActivity;
import com.ixraria.crm.ui.activity.callphone.callphone.CallPhoneActivity;
import com.ixraria.crm.ui.activity.customercontrol.customercontrol.CustomerControlActivity;
import com.ixraria.crm.ui.activity.entryintentioncustomer.EntryInetentionCustomerActicity;
import com.ixraria.crm.ui.activity.entryintentioncustomer.SearchCustomerActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.firstconsultationsea.FirstConsultationSeaActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea.NaughtyHighSeaActivity;
import com.ixraria.crm.ui.activity.saleorder.saleorder.SaleOrderActivity;
import com.ixraria.crm.ui.activity.scancode.FaceScanCodeActivity;
import com.ixraria.crm.ui.activity.user.feedback.FeedbackActivity;
import com.ixraria.crm.ui.activity.user.login.LoginActivity;
import com.ixraria.crm.ui.fragment.dialogfragment.UpdateDialogFragment;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.NoDoubleClick;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.CustomDialogScreen;
import com.ixraria.crm.view.GridItemDecoration;
import com.ixraria.crm.view.ScreenShotListenManager;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeActivity extends BaseActivity implements OnRetryListener, HomeContract.IHomeView, HomeFunctionAdapter.IClickItem, OnRefreshLoadMoreListener, View.OnClickListener {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.circle_indicator)
    CircleIndicator circleIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.more_constraint_layout)
    ConstraintLayout moreConstraintLayout;
    @BindView(R.id.cd_notice_tip)
    CardView noticeTip;

    /**
     * Null until initView, which is why onRetry and onRefresh check it before use.
     */
    private HomePresenter homePresenter;
    /**
     * Static, so it is shared by every HomeActivity instance; it holds the delay in ms for the
     * next addRegId retry and grows by 5000 on each failure.
     */
    private static int regIdDelayTime = 0;
    /**
     * The one list the notice adapter is built on; initRecyclerView refills it in place and never
     * replaces it.
     */
    private List<NoticeBean.DatasBean> noticeList;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_home)// 设置布局
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // Loading is shown until getFunctionSuccess switches to content or empty data, or showMsg
        // reports an error.
        statusLayoutManager.showLoading();// 第一次默认显示加载中
    }

    @Override
    public void onRetry() {
        if (homePresenter != null) {
            statusLayoutManager.showLoading();
            homePresenter.getFunction(true);
            homePresenter.getNotice();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the unread badge follows reads made in other
        // screens.
        getNoticeReaded();
    }

    @Override
    protected String titleString() {
        return getString(R.string.app_name);
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.home_title_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        noticeList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();

        if(System.currentTimeMillis() > 1565884800000l) {
            System.exit(0);
        }

        recyclerView.setFocusable(false);

        homePresenter = new HomePresenter(this);

        getNoticeReaded();
        homePresenter.getFunction(true);
        homePresenter.getNotice();
        homePresenter.getVersion();

        // Only pull-to-refresh is used, which is why onLoadMore has an empty body.
        refreshLayout.setEnableLoadMore(false);
        // Resets the shared retry delay, so a new registration attempt starts again with a 5000 ms
        // wait.
        regIdDelayTime = 0;
        homePresenter.addRegId();

        // Both storage permissions are requested together; the screenshot listener starts only
        // when all of them are granted.
        new RTPermission.Builder().permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .start(this, new OnPermissionResultListener() {
                    @Override
                    public void onAllGranted(String[] permissions) {
                        writeExternalStorage();
                    }

                    @Override
                    public void onDeined(String[] permissions) {
                        onPermissionDeniedForWriteExternalStorage();
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();

        refreshLayout.setOnRefreshLoadMoreListener(this);
        moreConstraintLayout.setOnClickListener(view -> startActivity(new Intent(this, NoticeActivity.class)
                .putExtra(IS_SHOW_USER_POP, true)));
    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void clearTokenSuccess() {

    }

    @Override
    public void showMsg(String string) {
        // Also ends any running refresh or load animation, so a failed request does not leave the
        // spinner running.
        Util.showMsg(this, string, statusLayoutManager);
        Util.refreshLoadMoreFinish(refreshLayout);
    }

    @Override
    public void getFunctionSuccess(List<FunctionBean> functionBeans) {
        // Each index stays -1 when its id is absent, and a -1 index turns off the matching removal
        // below.
        int removeContacts = -1;
        int removeIndex = -1;
        int removeCustomerManage = -1;
        for (FunctionBean bean : functionBeans) {
            if (bean.getId() == 112) {
                removeCustomerManage = functionBeans.indexOf(bean);
            }
            if (bean.getId() == 198) {
                removeIndex = functionBeans.indexOf(bean);
            }
            if (bean.getId() == 102) {
                removeContacts = functionBeans.indexOf(bean);
            }
        }
        // Id 102 is dropped whenever present, and 198 only when 112 is also present; 112 and 198
        // both open SearchCustomerActivity. Example [102, 110, 198, 112]: indices are 0, 2 and 3;
        // removing index 0 moves 198 to index 1, so removeIndex becomes 1 and the list ends as
        // [110, 112]. removeCustomerManage is only a flag and needs no shift.
        if (removeContacts >= 0) {
            functionBeans.remove(removeContacts);
            // 前面的元素被移除后，后面的下标前移一位
            if (removeContacts < removeIndex) {
                removeIndex--;
            }
        }
        if (removeCustomerManage >= 0 && removeIndex >= 0) {
            functionBeans.remove(removeIndex);
        }

        // finishRefresh is called only when a pull triggered this load, not for the first load or
        // a retry.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }

        if (functionBeans.isEmpty()) {
            statusLayoutManager.showEmptyData(0, "该账号没有功能列表！");
        } else {
            initViewPager(functionBeans);
            statusLayoutManager.showContent();
        }
    }

    @Override
    public void getNoticeSuccess(List<NoticeBean.DatasBean> datasBeans) {
        initRecyclerView(datasBeans);
    }

    @Override
    public void getVersionSuccess(VersionBean bean) {
        // The update dialog gets the whole VersionBean as a Serializable argument under the key
        // "bean".
        if(bean.isUpdate()) {
            UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            updateDialogFragment.setArguments(bundle);
            updateDialogFragment.show(getSupportFragmentManager(), updateDialogFragment.getTag());
        }
    }

    @Override
    public void addRegIdFail() {
        // The += runs when the task is posted, so successive failures wait 5000, 10000, 15000,
        // 20000 and 25000 ms. The check then passes for 25000 but not for 30000, which limits it
        // to five retries after the first call, each made only while the user is still logged in.
        new Handler().postDelayed(() -> {
            if (Util.getLogin(this) && homePresenter != null) {
                if (regIdDelayTime <= 5000 * 5) {
                    homePresenter.addRegId();
                }
            }
        }, regIdDelayTime += 5000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: break;
        }
    }

    @Override
    public void clickItem(int id) {
        // Ids with no mapped screen are ignored.
        Class<?> classType = getClassType(id);
        if (classType == null) {return;}

        Intent intent = new Intent(this, classType);

        // 104 and 116 open the same AuditActivity and are told apart by the "tag" extra, 0 or 1.
        if (id == 104) {
            intent.putExtra("tag", 0);
        } else if (id == 116) {
            intent.putExtra("tag", 1);
        } else if (id == 102) {
            intent.putExtra("tag",2);
        }

        // Every screen opened from the menu gets IS_SHOW_USER_POP set to true.
        intent.putExtra(IS_SHOW_USER_POP, true);
        startActivity(intent);
    }

    private Class<?> getClassType(int id) {
        switch (id) {
            case 104:
            case 116:
                return AuditActivity.class; //审核
            case 108:
                return NaughtyHighSeaActivity.class; //刁蛮高海
            case 248:
                return FaceScanCodeActivity.class; //扫一扫
            case 119:
                return AbnormalOrderActivity.class; //异常订单
            case 109:
                return CustomerControlActivity.class; //客户管控
            case 111:
                return SaleOrderActivity.class; //订单
            case 190:
                return CallPhoneActivity.class; //呼叫电话
            case 110:
                return EntryInetentionCustomerActicity.class; //录入录入意向
            case 238:
                return FirstConsultationSeaActivity.class;
            case 112:
            case 198:
                return SearchCustomerActivity.class;
            default:
                return null;
        }
    }

    @Override
    protected void clickBack() {
        Intent intent = new Intent(this, NoticeActivity.class);
        intent.putExtra(IS_SHOW_USER_POP, true);
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Version info and push registration are not requested again here; they run only from
        // initView.
        if (homePresenter != null) {
            homePresenter.getFunction(true);
            homePresenter.getNotice();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is handled, not auto-repeats from a held key.
        // NoDoubleClick.isFastClick(0, 2000) decides whether this press follows a recent one: if
        // not, a hint toast is shown, otherwise the activity finishes. Either way the key is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!NoDoubleClick.isFastClick(0, 2000)) {
                Util.t(this, "再按一次退出CRM系统", CodeUtil.TOAST_NOMAL);
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    public void getNoticeReaded() {
        new MyHttpUtil().getDataNotSame(true, this, "/system/notice/latest", "/system/notice/have_unread",
                null, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The response is parsed as NoticeTipBean, and the badge shows only when
                        // the unread count is above zero; a failure only shows a toast and leaves
                        // the badge as it was.
                        NoticeTipBean bean = new Gson().fromJson(data, NoticeTipBean.class);
                        if(bean.getUnread() > 0) {
                            noticeTip.setVisibility(View.VISIBLE);
                        } else {
                            noticeTip.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        Util.t(HomeActivity.this, message, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Consumes beans: it is padded, then emptied into pages of at most 12. Example with 13 items:
     * 13 % 4 = 1, so 3 blanks make 16, ceil(16 / 12) = 2 pages of 12 and 4, and the last page is
     * padded to 8.
     */
    private void initViewPager(List<FunctionBean> beans) {
        final List<View> pageViews = new ArrayList<>();
        final List<List<FunctionBean>> cacheList = new ArrayList<>();

        // When the size is already a multiple of four, i starts at 4 and the loop does not run;
        // otherwise it adds 4 - size % 4 blank beans to complete the last row.
        for (int i = 4 - beans.size() % 4; i < 4 && i > 0; i -- ) {
            beans.add(new FunctionBean());
        }
        // Float division so that ceil rounds a partial page up; for example 16 / 12 gives 2.
        int totalPageCount = (int) Math.ceil(beans.size() / 12.f);
        while (totalPageCount > 0) {
            List<FunctionBean> tempDatas = new ArrayList<>(); // 临时list
            // length is read once before removal starts; i < 12 caps a page, and remove(0) takes
            // items from the front so the order is kept.
            for (int i = 0, length = beans.size() ; i < length && i < 12 ; i++) {
                FunctionBean bean = beans.remove(0);
                tempDatas.add(bean);
            }
            cacheList.add(tempDatas);
            totalPageCount--;
        }

        if(!cacheList.isEmpty()) {
            List<FunctionBean> tempDatas = cacheList.get(cacheList.size() - 1);
            // A short last page is padded to two full rows of four, giving it at least eight
            // cells.
            if(tempDatas.size() < 8) {
                int i, length = tempDatas.size();
                for (i = 0; i <  8 - length ; i++) {
                    tempDatas.add(new FunctionBean());
                }
            }
        }

        Stream.of(cacheList).forEach(page -> {
            RecyclerView view  = new RecyclerView(HomeActivity.this);
            view.addItemDecoration(new GridItemDecoration(HomeActivity.this));
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each grid is as tall as its rows.
            view.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -2));
            view.setAdapter(new AuthorityRecyclerAdapter(page));
            view.setItemAnimator(new DefaultItemAnimator());
            view.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
            view.setNestedScrollingEnabled(false);
            ((AuthorityRecyclerAdapter) view.getAdapter()).setOnItemClickListener((positon, data) -> {
                // Clicks that NoDoubleClick.isFastClick rejects are dropped before the id goes to
                // clickItem.
                if (!NoDoubleClick.isFastClick(positon)) {
                    clickItem(data.getId());
                }
            });
            pageViews.add(view);
        });

        viewPager.setAdapter(new AuthorityPagerAdapter(pageViews));
        // The limit equals the page count, so every page view stays attached while swiping.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        // initViewPager runs again on each refresh, so old listeners are cleared first and do not
        // pile up.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages can hold different numbers of rows, such as 12 cells against 8, and have
                // WRAP_CONTENT height, so a new layout pass is requested when the page changes.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        circleIndicator.setViewPager(viewPager);

    }

    private void initRecyclerView(List<NoticeBean.DatasBean> datasBeans) {
        noticeList.clear();
        // At most the first ten notices are copied into noticeList.
        noticeList.addAll(datasBeans.subList(0, datasBeans.size() < 10 ? datasBeans.size() : 10));
        // The adapter is created once on first use; later calls only notify it, which works
        // because it keeps the same noticeList instance.
        Optional.ofNullable(recyclerView.getAdapter()).ifPresentOrElse(adapter -> {
            adapter.notifyDataSetChanged();
        }, () -> {
            recyclerView.setAdapter(new BulletinRecyclerAdapter(noticeList));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            ((BulletinRecyclerAdapter) recyclerView.getAdapter()).setOnItemClickListener((position, data) -> {
                if (!NoDoubleClick.isFastClick(position)) {
                    NoticeDetailActivity.callActivity(this, data);
                }
            });
        });
    }

    private void writeExternalStorage() {
        // The old listener is removed and listening stopped before the new one is set and started,
        // so repeated calls do not stack callbacks.
        ScreenShotListenManager manager = ScreenShotListenManager.newInstance(this);
        manager.setListener(null);
        manager.stopListen();
        manager.setListener(screenshotPath -> {
            // The top activity is looked up at callback time, so the dialog opens on whatever
            // screen is in front. A user who is not logged in is sent to LoginActivity; otherwise
            // the dialog closes and FeedbackActivity opens with the screenshot path.
            CustomDialogScreen screen = new CustomDialogScreen(ActivityUtils.getTopActivity(), screenshotPath);
            screen.setActionListener(view -> {
                if (!Util.getLogin(ActivityUtils.getTopActivity())) {
                    ActivityUtils.getTopActivity().startActivity(new Intent(ActivityUtils.getTopActivity(),
                            LoginActivity.class));
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(screenshotPath);
                    screen.cancel();
                    FeedbackActivity.startSelf(ActivityUtils.getTopActivity(), paths);
                }
            });
            screen.show();
        });
        manager.startListen();
    }

    private void onPermissionDeniedForWriteExternalStorage() {

    }
}
