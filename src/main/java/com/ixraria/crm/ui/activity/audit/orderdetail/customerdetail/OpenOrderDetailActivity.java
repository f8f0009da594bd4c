/*
 * Android screen that shows one course or topic order, its finance, customer-service and
 * inspection review trails, and lets a reviewer pass or reject it. The intent extra "type" is kept
 * in a field and picks the request paths this activity hands out as the view side of
 * OrderDetailContract. It also picks the label of the refuse button. The detail arrives in
 * getOpenOrderDetailSuccess, and setData caches it in beanN, fills every view and swaps the
 * loading screen for content. Pass or refuse opens an AuditDialog, whose callback builds a
 * SearchConditionBean for the presenter. A reported success broadcasts an audit-list refresh over
 * EventBus and closes the screen.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.OpenOrderSeasonAdapter;
import com.ixraria.crm.adapter.OpenOrderSubjectAdapter;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.customdialog.AuditDialog;
import com.ixraria.crm.view.customdialog.CustomDialogOrderImg;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as both the detail view the presenter talks to and the click handler for the two image
 * links and the pass and refuse buttons.
 */
public class OpenOrderDetailActivity extends BaseActivity implements OrderDetailContract.IOrderDetailView, View.OnClickListener {
    @BindView(R.id.teacher_name_text)
    TextView teacherNameText;
    @BindView(R.id.teacher_phone_text)
    TextView teacherPhoneText;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.money_text)
    TextView moneyText;
    @BindView(R.id.record_type_text)
    TextView recordTypeText;
    @BindView(R.id.course_status_text)
    TextView courseStatusText;
    @BindView(R.id.expire_text)
    TextView expireText;
    @BindView(R.id.give_topic_text)
    TextView giveTopicText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pass_text)
    TextView passText;
    @BindView(R.id.refuse_text)
    TextView refuseText;
    @BindView(R.id.finance_status_text)
    TextView financeStatusText;
    @BindView(R.id.service_status_text)
    TextView serviceStatusText;
    @BindView(R.id.inspection_status_text)
    TextView inspectionStatusText;
    @BindView(R.id.pass_refuse_layout)
    LinearLayout passRefuseLayout;
    @BindView(R.id.audition_text)
    TextView auditionText;
    @BindView(R.id.tv_pay_img_see)
    TextView tvPaySee;
    @BindView(R.id.tv_order_receipt_see)
    TextView tvOrderReceiptSee;
    @BindView(R.id.sale_remark_text)
    TextView saleRemarkText;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;
    @BindView(R.id.lin_pay_img)
    LinearLayout linPayImg;
    @BindView(R.id.lin_order_receipt)
    LinearLayout linOrderReceipt;
    @BindView(R.id.finance_name_text)
    TextView financeNameText;
    @BindView(R.id.finance_time_text)
    TextView financeTimeText;
    @BindView(R.id.finance_remark_text)
    TextView financeRemarkText;
    @BindView(R.id.inspection_name_text)
    TextView inspectionNameText;
    @BindView(R.id.inspection_time_text)
    TextView inspectionTimeText;
    @BindView(R.id.inspection_remark_text)
    TextView inspectionRemarkText;
    @BindView(R.id.service_name_text)
    TextView serviceNameText;
    @BindView(R.id.service_time_text)
    TextView serviceTimeText;
    @BindView(R.id.service_remark_text)
    TextView serviceRemarkText;
    @BindView(R.id.tv_finance_remark_tip)
    TextView tvFinanceRemarkTip;
    @BindView(R.id.tv_inspection_remark_tip)
    TextView tvInspectionRemarkTip;
    @BindView(R.id.tv_service_remark_tip)
    TextView tvServiceRemarkTip;
    /**
     * Created in initView; the audit dialog callback checks it for null before sending a decision.
     */
    private OrderDetailPresenter orderDetailPresenter;
    /**
     * Read from the intent with -1 as default, which matches no case, so every URL lookup then
     * returns an empty string.
     */
    private int type;
    /**
     * Built on the first showDialog call and reused for later audits.
     */
    private Dialog loadDialog;
    /**
     * Stays null until the detail has loaded, and the image buttons check for that before opening
     * a viewer.
     */
    private OpenOrderDetailBean beanN;

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected void initStatusLayout() {
        // The loading view stays up until setData calls showContent.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.open_order_detail_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .build();
        statusLayoutManager.showLoading();
    }

    @Override
    protected String titleString() {
        return "订单详情";
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        boolean show = getIntent().getBooleanExtra("show", false);
        // The pass and refuse row is hidden unless the caller sets the "show" extra to true.
        passRefuseLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // This label is also used as the audit dialog title, so with type 3 the refuse dialog
        // reads "标为异常".
        refuseText.setText(type == 3 ? "标为异常" : "拒绝");
    }

    @Override
    protected void initView() {
        super.initView();
        orderDetailPresenter = new OrderDetailPresenter(this);
        orderDetailPresenter.getOpenOrderDetail();
        // While a finger is down or moving, the listener asks the parent not to intercept, so a
        // long remark can scroll inside a scrolling page. A lift calls performClick. Returning
        // false lets the TextView still handle the event itself.
        View.OnTouchListener listener = (v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    v.performClick();
                    break;
                default:
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
            }
            return false;
        };
        // The scrolling movement method lets each remark scroll within its own bounds instead of
        // growing the layout.
        saleRemarkText.setMovementMethod(ScrollingMovementMethod.getInstance());
        saleRemarkText.setOnTouchListener(listener);
        financeRemarkText.setMovementMethod(ScrollingMovementMethod.getInstance());
        financeRemarkText.setOnTouchListener(listener);
        serviceRemarkText.setMovementMethod(ScrollingMovementMethod.getInstance());
        serviceRemarkText.setOnTouchListener(listener);
        inspectionRemarkText.setMovementMethod(ScrollingMovementMethod.getInstance());
        inspectionRemarkText.setOnTouchListener(listener);
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this, msg, statusLayoutManager);
    }

    @Override
    public void showDialog() {
        if (loadDialog == null) {
            // The label "审核中" is fixed when the dialog is first built.
            loadDialog = new LoadDialog().loadDialog(this, "审核中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public int getOrderId() {
        // Falls back to 0 when the caller passed no "id" extra; the same value becomes the subject
        // id of an audit request.
        return getIntent().getIntExtra("id", 0);
    }

    @Override
    public String getAuthorityUrl() {
        // Resolved from type on each call, not cached.
        return getOpenDetailAuthorityUrl();
    }

    @Override
    public String getVisitUrl() {
        return getOpenDetailVisitUrl();
    }

    /**
     * Left empty because this screen only loads the open-order detail.
     */
    @Override
    public void getOrderDetailSuccess(List<OrderDetailBean> list) {

    }

    @Override
    public void getOpenOrderDetailSuccess(OpenOrderDetailBean bean) {
        setData(bean);
    }

    @Override
    public void refusePassSuccess(String msg) {
        Util.t(this, msg, CodeUtil.TOAST_SUCCESS);
        // Posting REFRESH_AUDIT_LIST tells any subscribed list screen to reload after this
        // decision.
        EventBusBean bean = new EventBusBean();
        bean.setCode(CodeUtil.REFRESH_AUDIT_LIST);
        EventBus.getDefault().post(bean);
        // Any attached view would do as the handle here; finish runs 500 ms later instead of at
        // once.
        tvInspectionRemarkTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    protected void setListener() {
        super.setListener();
        refuseText.setOnClickListener(this);
        passText.setOnClickListener(this);
        tvPaySee.setOnClickListener(this);
        tvOrderReceiptSee.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_img_see:
                // Needs both a loaded bean and a string that RegexUtils accepts as a URL; an empty
                // or null payment URL gives the "暂无图片" toast.
                if (beanN != null && RegexUtils.isURL(beanN.getPaymentUrl())) {
                    new CustomDialogOrderImg(this, beanN.getPaymentUrl(), getString(R.string.title_pay)).show();
                } else {
                    Util.t(this, "暂无图片", CodeUtil.TOAST_INFO);
                }
                break;
            case R.id.tv_order_receipt_see:
                if (beanN != null && RegexUtils.isURL(beanN.getReceiptUrl())) {
                    new CustomDialogOrderImg(this, beanN.getReceiptUrl(), getString(R.string.title_receipt)).show();
                } else {
                    Util.t(this, "暂无图片", CodeUtil.TOAST_INFO);
                }
                break;
            case R.id.refuse_text:
                // Both buttons share one dialog path, and the flag only picks which button's label
                // becomes the title.
                passOrRefuse(false);
                break;
            case R.id.pass_text:
                passOrRefuse(true);
                break;
        }
    }

    /**
     * Opens the audit dialog for one decision. A callback status of -1 shows an error toast and
     * sends nothing. Any other status is packed with the remark, the order id and the audit URL
     * for the current type. For types 0, 5 and 6 that URL is an empty string.
     */
    private void passOrRefuse(boolean isPass) {
        AuditDialog.Builder builder = new AuditDialog.Builder(this);
        AuditDialog auditDialog = builder.view()
                .setTitle((isPass ? passText : refuseText).getText().toString())
                .setOnClick(new AuditDialog.Builder.IRefusePassListener() {
                    @Override
                    public void refuseOrPass(int status, String remark) {
                        if (orderDetailPresenter != null) {
                            if (status == -1) {
                                Util.t(OpenOrderDetailActivity.this, "审核异常！", CodeUtil.TOAST_ERROR);
                                return;
                            }
                            SearchConditionBean bean = new SearchConditionBean();
                            bean.setSubjectId(getOrderId());
                            bean.setStatus(status);
                            bean.setRemark(remark);
                            bean.setAuthorityUrl(getAuditUrl());
                            orderDetailPresenter.refuseOrPass(bean);
                        }
                    }
                })
                .setChooseYesNoViewVisible(false)
                .build();
        auditDialog.show();
    }

    private void setData(OpenOrderDetailBean bean) {
        // Kept so later clicks on the payment and receipt links can read their URLs.
        beanN = bean;
        nameText.setText("客户姓名：" + bean.getUserName());
        phoneText.setText("客户手机号：" + bean.getUserPhone());
        tvWeChat.setText("客户微信号：" + bean.getWeChat());
        // Record type 2 is shown as a topic order, and any other value as a course order. The same
        // test picks the list adapter further down.
        recordTypeText.setText(bean.getRecordType() == 2 ? "开题" : "开课");
        moneyText.setText(bean.getPayMoney() + "元");
        expireText.setText("课程到期时间：" + bean.getExpireDate());
        teacherNameText.setText("招生老师姓名：" + bean.getSaleName());
        teacherPhoneText.setText("招生老师电话：" + bean.getSalePhone());
        // Only the value 1 counts as yes here and in the audition line below; 0 or any other
        // number shows 否.
        giveTopicText.setText("赠送题库：" + (bean.getIsSentTopic() == 1 ? "是" : "否"));
        auditionText.setText("是否试听：" + (bean.getIsAudition() == 1 ? "是" : "否"));
        saleRemarkText.setText(bean.getSaleRemark());

        financeStatusText.setText(bean.getFinanceCheckStateMsg());
        financeStatusText.setTextColor(Util.getColorByStatus(this, bean.getFinanceCheckState()));
        financeNameText.setText("财务审核人：" + bean.getFinanceCheckUserName());
        financeTimeText.setText("财务审核时间：" + bean.getFinanceCheckDate());
        // A remark is shown when the review has moved past state 1 or the remark has text.
        // Otherwise " 无" is appended to the tip label and the remark view is hidden. For example,
        // state 1 with an empty remark hides it, while state 2 with an empty remark shows an empty
        // box.
        if (bean.getFinanceCheckState() > 1 || !TextUtils.isEmpty(bean.getFinanceCheckRemark())) {
            financeRemarkText.setText(bean.getFinanceCheckRemark());
        } else {
            tvFinanceRemarkTip.setText(tvFinanceRemarkTip.getText() + " 无");
            financeRemarkText.setVisibility(View.GONE);
        }

        // Customer-service review, using the same state and remark rule as finance.
        serviceStatusText.setText(bean.getAfterSaleCheckStateMsg());
        serviceStatusText.setTextColor(Util.getColorByStatus(this, bean.getAfterSaleCheckState()));
        serviceNameText.setText("客服审核人：" + bean.getAfterSaleCheckUserName());
        serviceTimeText.setText("客服审核时间：" + bean.getAfterSaleCheckDate());
        if (bean.getAfterSaleCheckState() > 1 || !TextUtils.isEmpty(bean.getAfterSaleCheckRemark())) {
            serviceRemarkText.setText(bean.getAfterSaleCheckRemark());
        } else {
            tvServiceRemarkTip.setText(tvServiceRemarkTip.getText() + " 无");
            serviceRemarkText.setVisibility(View.GONE);
        }

        // Inspection review, using the same state and remark rule again.
        inspectionStatusText.setText(bean.getInspectionCheckStateMsg());
        inspectionStatusText.setTextColor(Util.getColorByStatus(this, bean.getInspectionCheckState()));
        inspectionNameText.setText("稽查审核人：" + bean.getInspectionCheckUserName());
        inspectionTimeText.setText("稽查审核时间：" + bean.getInspectionCheckDate());
        if (bean.getInspectionCheckState() > 1 || !TextUtils.isEmpty(bean.getInspectionCheckRemark())) {
            inspectionRemarkText.setText(bean.getInspectionCheckRemark());
        } else {
            tvInspectionRemarkTip.setText(tvInspectionRemarkTip.getText() + " 无");
            inspectionRemarkText.setVisibility(View.GONE);
        }
        // States 0, 1, 4 and 5 have labels; any other state leaves the text empty.
        courseStatusText.setText(getCourse(bean.getCourseState()));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // Topic orders list their subjects. All other orders list seasons, and that adapter is
        // also given the record type.
        if (bean.getRecordType() == 2) {
            recyclerView.setAdapter(new OpenOrderSubjectAdapter(this, bean.getSubjectList()));
        } else {
            OpenOrderSeasonAdapter adapter = new OpenOrderSeasonAdapter(this);
            adapter.setData(bean.getSeasonList(), bean.getRecordType());
            recyclerView.setAdapter(adapter);
        }
        // Content is shown only once every field has been filled.
        statusLayoutManager.showContent();
    }

    /**
     * Maps type 0 to 6 to an authority path; types 1 to 4 give the same path as the visit URL,
     * while 0, 5 and 6 differ.
     */
    public String getOpenDetailAuthorityUrl() {
        String url = "";
        switch (type) {
            case 0:
                url = "/telemarketing/order/list";
                break;
            case 1:
                url = "/financial/order/detail";
                break;
            case 2:
                url = "/customer_service/order/detail";
                break;
            case 3:
                url = "/inspection/order/detail";
                break;
            case 4:
                url = "/educational/order/detail";
                break;
            case 5:
                url = "/telemarketing/user/list";
                break;
            case 6:
                url = "/telemarketing/user/select";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Maps type to the path of the detail page. Types 0 and 5 share one path, and type 6 has its
     * own.
     */
    public String getOpenDetailVisitUrl() {
        String url = "";
        switch (type) {
            case 0:
                url = "/telemarketing/order/detail";
                break;
            case 1:
                url = "/financial/order/detail";
                break;
            case 2:
                url = "/customer_service/order/detail";
                break;
            case 3:
                url = "/inspection/order/detail";
                break;
            case 4:
                url = "/educational/order/detail";
                break;
            case 5:
                url = "/telemarketing/order/detail";
                break;
            case 6:
                url = "/telemarketing/order/order_detail";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Only types 1 to 4 have an audit path, so a decision sent from any other type carries an
     * empty URL.
     */
    public String getAuditUrl() {
        String url = "";
        switch (type) {
            case 1:
                url = "/financial/order/audit";
                break;
            case 2:
                url = "/customer_service/order/audit";
                break;
            case 3:
                url = "/inspection/order/audit";
                break;
            case 4:
                url = "/educational/order/audit";
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Turns the numeric course state into its display text.
     */
    private String getCourse(int state) {
        String text;
        switch (state) {
            case 0:
                text = "未开课";
                break;
            case 1:
                text = "已开课";
                break;
            case 4:
                text = "课程已到期";
                break;
            case 5:
                text = "课程已关闭";
                break;
            default:
                text = "";
                break;
        }
        return text;
    }

    @Override
    public Context getcontext() {
        return this;
    }
}
