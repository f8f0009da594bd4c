/*
 * Shows one team order as a list of course rows followed by a finance row. The title and both
 * request URLs are chosen from the integer "type" extra: 0 to 3 each have their own values, and
 * any other value gives empty strings. initView creates the presenter and starts the first load.
 * Results arrive in getOrderDetailSuccess, which either builds the list or shows the empty view,
 * and failures go through showMsg. An EventBus event carrying FINANCE_TEAM_CHECK_SUCEESS reloads
 * the data, and tapping a course row opens TeamOrderOpenDetailActivity.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.TeamOrderDetailAdapter;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.stickyitem.StickyItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamOrderDetailActivity extends BaseActivity implements OnRetryListener,TeamOrderDetailContract.IOrderDetailView, TeamOrderDetailAdapter.IClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.company_name_text)
    TextView company_name_text;
    private TeamOrderDetailPresenter orderDetailPresenter;
    /**
     * Set from the id of the last row in each successful load, which the model always makes the
     * finance order row.
     */
    private int financeId;//团队财务订单id
    /**
     * Copied from the "type" extra in initData, or -1 when the extra is absent. It selects both
     * URLs and the show() rule.
     */
    private int type;//单子的类型

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        // Reads the extra directly instead of the type field, so the title does not depend on
        // initData having run.
        return getTitleByType(getIntent().getIntExtra("type", -1));
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(TeamOrderDetailActivity.this)
                .contentView(R.layout.team_order_detail_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // Loading stays visible until the first result switches to content, the empty view or a
        // message.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // The presenter is created in initView, so a retry before that point does nothing.
        if (orderDetailPresenter != null){
            statusLayoutManager.showLoading();
            orderDetailPresenter.getOrderDetail();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", -1);
    }

    @Override
    protected void initView() {
        super.initView();
        // If the "company" extra is missing, getStringExtra returns null and string concatenation
        // shows the text "null".
        company_name_text.setText("单位名称：" + getIntent().getStringExtra("company"));
        orderDetailPresenter  = new TeamOrderDetailPresenter(this);
        // The URL getters read the type field, so initData must have set it before this first
        // request or the URLs fall back to "".
        orderDetailPresenter.getOrderDetail();
    }

    @Override
    public void getOrderDetailSuccess(List<OrderDetailBean> datas) {
        if (datas != null && datas.size() != 0){
            // With rows [header, course…, header, finance], the last index is always the finance
            // row.
            financeId = datas.get(datas.size() - 1).getId();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Retry and the EventBus reload call this method again, and the guard keeps it from
            // stacking a second sticky decoration.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new StickyItemDecoration());
            // A new adapter is built on every load and replaces the previous one along with its
            // data.
            TeamOrderDetailAdapter detailAdapter = new TeamOrderDetailAdapter(this, datas);
            recyclerView.setAdapter(detailAdapter);
            detailAdapter.setiClickListener(this);
            statusLayoutManager.showContent();
        }else statusLayoutManager.showEmptyData(0, "没有该客户订单详情");
    }

    @Override
    public void getOpenOrderDetailSuccess(OpenOrderDetailBean data) {

    }

    @Override
    public void clickListener(int groupCourseOrderId, int checkState) {
        // Example: type 1 with checkState 3 passes "show" as true, and the same type with
        // checkState 1 passes false.
        startActivity(new Intent(this , TeamOrderOpenDetailActivity.class)
                .putExtra("id", groupCourseOrderId)
                .putExtra("type", type).putExtra("show", show(checkState)));
    }

    private boolean show(int checkState){
        // Because && binds tighter than ||, this is true only for the pairs type/checkState 0/1,
        // 1/3, 2/5 or 3/6, and false for any type outside 0 to 3.
        return type == 0 && checkState == 1 || type == 1 && checkState == 3 || type == 2 && checkState == 5 || type == 3 && checkState == 6;
    }

    @Override
    public void refusePassSuccess(String msg) {}

    @Override
    public int getOrderId() {
        // Falls back to 0 when the launching intent has no "id" extra.
        return getIntent().getIntExtra("id", 0);
    }

    @Override
    public String getAuthorityUrl() {
        return getAuthorityUrlByType();
    }

    @Override
    public String getVisitUrl() {
        return getVisitUrlByType();
    }

    /**
     * Same type mapping as the title: -1 or any unknown type returns "", which is then sent as the
     * authority URL.
     */
    private String getAuthorityUrlByType(){
        switch (type){
            case 0: return "/financial/group_order/audit";//财务
            case 1: return "/customer_service/group_order/audit";//客服
            case 2: return "/inspection/group_order/audit";//巡查
            case 3: return "/educational/group_order/audit";//异常
            default: return "";
        }
    }

    private String getVisitUrlByType(){
        switch (type){
            case 0: return "/financial/group_order/my_school_group_finance_order_detail";
            case 1: return "/customer_service/group_order/my_school_group_finance_order_detail";
            case 2: return "/inspection/group_order/my_school_group_finance_order_detail";
            case 3: return "/educational/group_order/my_school_group_finance_order_detail";
            default: return "";
        }
    }

    @Override
    public void showDialog() {}

    @Override
    public void hideDialog() {}

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    public void showMsg(String msg) {
        // Util receives the status layout manager so it can show the message against the current
        // state view.
        Util.showMsg(this, msg, statusLayoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the bus from delivering reload events to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void receiveMs(EventBusBean event){
        // The null check drops events that arrive before initView has created the presenter.
        if (event.getCode() == CodeUtil.FINANCE_TEAM_CHECK_SUCEESS && orderDetailPresenter != null){
            orderDetailPresenter.getOrderDetail();
        }
    }

    private String getTitleByType(int type){
        switch (type){
            case 0: return "财务审核";//财务
            case 1: return "客服审核";//客服
            case 2: return "稽查审核";//巡查
            case 3: return "异常订单管理";//异常
            default: return "";
        }
    }
}
