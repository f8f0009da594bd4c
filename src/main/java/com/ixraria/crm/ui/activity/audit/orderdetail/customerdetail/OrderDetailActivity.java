/*
 * Shows the list of order details for one customer, shared by several audit and sales screens that
 * are told apart by the intent's type extra. The type picks the page title and the two server
 * paths the presenter reads through the view contract, while the id extra names the order. The
 * presenter is created in initView and fetches data, which comes back through
 * getOrderDetailSuccess to fill a RecyclerView or show an empty state. Tapping an item opens
 * OpenOrderDetailActivity, and the continue button opens ContinueAddOrderActivity with the last
 * loaded order. EventBus refresh events trigger a new fetch.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.OrderDetailAdapter;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.customercontrol.addorder.ContinueAddOrderActivity;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.stickyitem.StickyItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 财务审核、客服审核、稽查审核、电销订单
 */
public class OrderDetailActivity extends BaseActivity implements
        OnRetryListener, View.OnClickListener, OrderDetailContract.IOrderDetailView, OrderDetailAdapter.IClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//RecyclerView
    @BindView(R.id.continue_add_order_text)
    TextView continue_add_order_text;//继续添加订单

    private boolean isToPay; //是否是待支付的审核订单
    private int type;//审核详情的类型
    /**
     * Last item of the most recent result; onClick reads it to fill the extras for adding another
     * order, so it stays null until a load has succeeded.
     */
    private OrderDetailBean bean;
    /**
     * Created in initView; the null checks in onRetry and receiveMs cover calls that arrive before
     * that.
     */
    private OrderDetailPresenter orderDetailPresenter;


    @Override
    protected void initStatusLayout() {
        // Wraps the content layout with loading, empty, error and network-error views, and
        // registers this activity as the retry listener so the error views can call onRetry.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.order_detail_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this).build();
        // Starts in the loading state; only getOrderDetailSuccess switches to content or to the
        // empty view.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // Shows loading again, then re-fetches with the same isToPay flag.
        if (orderDetailPresenter!=null){
            statusLayoutManager.showLoading();
            orderDetailPresenter.getOrderDetail(isToPay);
        }
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        // Reads the extra directly rather than the type field, so the title does not depend on
        // initData having run; a missing extra gives -1 and an empty title.
        return getTitleByType(getIntent().getIntExtra("type",-1));
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers only once, because EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A missing type extra becomes -1, which makes both URL methods return an empty string.
        type = getIntent().getIntExtra("type",-1);
        isToPay = getIntent().getBooleanExtra("isToPay",false);
    }

    @Override
    protected void initView() {
        super.initView();
        orderDetailPresenter = new OrderDetailPresenter(this);
        orderDetailPresenter.getOrderDetail(isToPay);

    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this,msg,statusLayoutManager);
    }

    @Override
    public int getOrderId() {
        // Defaults to 0 when the caller passed no id.
        return getIntent().getIntExtra("id",0);
    }

    @Override
    public String getAuthorityUrl() {
        return getDetailAuthorityUrl();
    }

    @Override
    public String getVisitUrl() {
        return getDetailVisitUrl();
    }

    @Override
    public void getOrderDetailSuccess(List<OrderDetailBean> result) {
        // A null or empty list switches to the empty-data view and leaves the previous adapter and
        // bean unchanged.
        if (result==null || result.size()==0){
            statusLayoutManager.showEmptyData(0,"没有该客户订单详情");
            return;
        }
        // The continue button shows only for type 0 when the first result allows it; every other
        // case hides it, so a refresh can remove it again.
        if (result.get(0).isShowContinueBtn() && type==0){
            continue_add_order_text.setVisibility(View.VISIBLE);
        }else {
            continue_add_order_text.setVisibility(View.GONE);
        }
        // The bean for the continue button comes from the last element, not the first one checked
        // above; with a single result they are the same.
        bean = result.get(result.size()-1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This method runs again after retry and refresh events, so the sticky decoration is added
        // only the first time to avoid drawing headers twice.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StickyItemDecoration());
        }
        // A new adapter is built on every successful load, replacing the old list entirely.
        OrderDetailAdapter adapter = new OrderDetailAdapter(this,result);
        recyclerView.setAdapter(adapter);
        adapter.setiClickListener(this);
        statusLayoutManager.showContent();
    }

    @Override
    public void getOpenOrderDetailSuccess(OpenOrderDetailBean result) {

    }

    @Override
    public void refusePassSuccess(String msg) {

    }

    /**
     * Called by the adapter on item taps; forwards the item id and this screen's type, and works
     * out whether the detail screen should show its controls.
     */
    @Override
    public void clickListener(int id, int show, boolean isTimeStatic) {
        Intent intent = new Intent(this,OpenOrderDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",getIntent().getIntExtra("type",-1));
        // isTimeStatic true forces false; otherwise show() decides from the tag extra and the
        // item's state.
        intent.putExtra("show",isTimeStatic?false:show(show));
        startActivity(intent);
    }

    /**
     * Returns true only when the item's show value matches the stage given by the tag extra: tag 0
     * with 1, tag 1 with 3, tag 2 with 5, tag 3 with 6. For example tag 1 with show 3 gives true,
     * tag 1 with show 5 gives false, and type 0 gives false whatever the values; a missing tag is
     * -1 and never matches.
     */
    private boolean show(int show){
        if (getIntent().getIntExtra("type",-1)==0){
            return false;
        }
        int tag = getIntent().getIntExtra("tag",-1);
        return (tag==0 && show==1) || (tag==1 && show==3) || (tag==2 && show==5) || (tag==3 && show==6);
    }

    @Override
    protected void setListener() {
        super.setListener();
        continue_add_order_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The extras come from bean, which is only assigned in getOrderDetailSuccess.
        if (v.getId() == R.id.continue_add_order_text){
            Intent intent = new Intent(this, ContinueAddOrderActivity.class);
            intent.putExtra("id",bean.getId());
            intent.putExtra("name",bean.getName());
            intent.putExtra("phone",bean.getPhone());
            intent.putExtra("money",bean.getUnreceivedMoney());
            startActivity(intent);
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, matching the guarded register in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void receiveMs(EventBusBean eventBusBean) {
        // Only REFRESH_AUDIT_LIST events cause a reload; the reload reuses isToPay and does not
        // switch to the loading view first.
        if (eventBusBean.getCode() == CodeUtil.REFRESH_AUDIT_LIST) {
            if (orderDetailPresenter!=null){
                orderDetailPresenter.getOrderDetail(isToPay);
            }
        }
    }

    /**
     * Maps types 0 to 6 to the permission path the presenter passes on; any other value gives an
     * empty string. Types 0 and 5 share a visit path below but differ here.
     */
    public String getDetailAuthorityUrl(){
        switch (type){
            case 0:
                return "/telemarketing/order/list";
            case 1:
                return "/financial/order/detail";
            case 2:
                return "/customer_service/order/detail";
            case 3:
                return "/inspection/order/detail";
            case 4:
                return "/educational/order/detail";
            case 5:
                return "/telemarketing/user/list";
            case 6:
                return "/telemarketing/user/select";
            default:
                return "";
        }
    }

    /**
     * Same type mapping for the data path; types 1 to 4 use the school finance detail endpoint
     * under their own prefix.
     */
    public String getDetailVisitUrl(){
        switch (type){
            case 0:
                return "/telemarketing/order/get_my_finance_order_detail";
            case 1:
                return "/financial/order/get_my_school_finance_order_detail";
            case 2:
                return "/customer_service/order/get_my_school_finance_order_detail";
            case 3:
                return "/inspection/order/get_my_school_finance_order_detail";
            case 4:
                return "/educational/order/get_my_school_finance_order_detail";
            case 5:
                return "/telemarketing/order/get_my_finance_order_detail";
            case 6:
                return "/telemarketing/order/user_select_get_finance_order";
            default:
                return "";
        }
    }

    /**
     * Titles for the same types; 5 and 6 share one title.
     */
    public String getTitleByType(int type){
        switch (type){
            case 0:
                return "订单详情";
            case 1:
                return "财务审核";
            case 2:
                return "客服审核";
            case 3:
                return "稽查审核";
            case 4:
                return "异常订单管理";
            case 5:
                return "历史订单";
            case 6:
                return "历史订单";
            default:
                return "";
        }
    }
}
