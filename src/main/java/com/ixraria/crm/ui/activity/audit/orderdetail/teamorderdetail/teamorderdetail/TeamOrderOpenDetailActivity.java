/*
 * Shows one team order's open-course or open-topic detail to an auditor and lets the auditor pass
 * or refuse it. The intent's "type" extra picks which role's URL paths are used for the detail and
 * audit requests, and its "show" extra decides whether the pass/refuse buttons appear. initView
 * creates the presenter and asks for the detail; the presenter answers through
 * getOpenOrderDetailSuccess, which fills every view and swaps the status layout from loading to
 * content. An audit goes from a button click through passOrRefuse and AuditDialog to
 * presenter.refuseOrPass, and success is broadcast on EventBus. The id stored by setData is what
 * lets the team-customer button open the next screen.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.OpenOrderSeasonAdapter;
import com.ixraria.crm.adapter.OpenOrderSubjectAdapter;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamcustomerlist.TeamCustomerDetailActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.customdialog.AuditDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：团报开课/开题订单详情
 * <p>
 */

public class TeamOrderOpenDetailActivity extends BaseActivity implements OnRetryListener, TeamOrderDetailContract.IOrderDetailView, View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView record_type_text, money_text, expire_text, teacher_name_text, teacher_phone_text, give_topic_text, sale_remark_text, finance_status_text,
            finance_name_text, finance_time_text, finance_remark_text, service_status_text, service_time_text, service_remark_text, inspection_status_text,
            inspection_time_text, inspection_remark_text, course_status_text, inspection_name_text, service_name_text;
    private TeamOrderDetailPresenter orderDetailPresenter;
    private LinearLayout pass_refuse_layout;
    private TextView refuse_text, pass_text, team_num_text, look_team_num_text, receive_money_text, unreceive_money_text, create_time_text, face_teach_text, order_num_text, company_name_text;
    private TextView tvManageName, tvManagerPhone;
    private Dialog loadDialog;
    private int type;

    /**
     * Holds 0 until setData stores the loaded order's id. The team-customer button treats 0 as
     * "not loaded" and refuses to navigate.
     */
    private int groupCourseOrderId = 0;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.open_team_order_detail_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // The loading view stays up until setData calls showContent. Retry also puts it back.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // The presenter is null until initView runs, so a retry before then does nothing instead
        // of throwing.
        if (orderDetailPresenter != null) {
            statusLayoutManager.showLoading();
            orderDetailPresenter.getOpenOrderDetail();
        }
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
        // findview must run before any view field is used, because setData and setListener
        // dereference these fields without null checks.
        findview();
        // Defaults to -1 when the extra is missing. Both URL helpers return an empty string for -1
        // or any other value outside 0 to 3.
        type = getIntent().getIntExtra("type", -1);
        pass_refuse_layout.setVisibility(getIntent().getBooleanExtra("show", false) ? View.VISIBLE : View.GONE);
        // The refuse button's label also becomes the audit dialog's title, so type 2 changes both
        // the button and the dialog heading.
        refuse_text.setText(type == 2 ? "标为异常" : "拒绝");
    }

    @Override
    protected void initView() {
        super.initView();
        orderDetailPresenter = new TeamOrderDetailPresenter(this);
        orderDetailPresenter.getOpenOrderDetail();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this, msg, statusLayoutManager);
    }

    @Override
    public void showDialog() {
        // The dialog is built once on first use and reused afterwards. Its text is fixed here, so
        // every later show displays the same message.
        if (loadDialog == null) {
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
        // Defaults to 0 when absent. The same intent id is sent as subjectId when auditing, not
        // the id returned in the detail.
        return getIntent().getIntExtra("id", 0);
    }

    @Override
    public String getAuthorityUrl() {
        // Returns the same detail path as getVisitUrl, chosen by type. For example, type 3 gives
        // "/educational/group_order/detail".
        return getAuthorityUrlByType();
    }

    @Override
    public String getVisitUrl() {
        return getAuthorityUrlByType();
    }

    @Override
    public void getOrderDetailSuccess(List<OrderDetailBean> orderDetailBeanList) {

    }

    @Override
    public void getOpenOrderDetailSuccess(OpenOrderDetailBean info) {
        setData(info);
    }

    @Override
    public void refusePassSuccess(String message) {
        // Only posts an event carrying CodeUtil.FINANCE_TEAM_CHECK_SUCEESS. The screen itself
        // stays open and is not reloaded, so any screen listening for that code decides what to
        // refresh.
        Util.t(this, message, Toast.LENGTH_LONG);
        EventBusBean bean = new EventBusBean();
        bean.setCode(CodeUtil.FINANCE_TEAM_CHECK_SUCEESS);
        EventBus.getDefault().post(bean);
    }

    @Override
    protected void setListener() {
        super.setListener();
        refuse_text.setOnClickListener(this);
        pass_text.setOnClickListener(this);
        look_team_num_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.look_team_num_text:
                // Blocks navigation before the detail has loaded or when the server returned id 0,
                // and shows a failure toast instead.
                if (groupCourseOrderId == 0){
                    Util.t(this,"查看团报客户详情失败！",Toast.LENGTH_SHORT);
                    return;
                }
                Intent intent = new Intent(TeamOrderOpenDetailActivity.this, TeamCustomerDetailActivity.class);
                intent.putExtra("id", groupCourseOrderId);
                // Forwards the same type so the customer screen works under the same role as this
                // one.
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.pass_text:
                passOrRefuse(true);
                break;
            case R.id.refuse_text:
                passOrRefuse(false);
                break;
        }
    }

    private void passOrRefuse(boolean pass) {
        // The dialog title is read from the button's current text at click time, so it matches
        // whatever initData set on the refuse label.
        new AuditDialog.Builder(this)
                .view()
                .setTitle((pass ? pass_text.getText().toString() : refuse_text.getText().toString()))
                .setOnClick(new AuditDialog.Builder.IRefusePassListener() {
                    @Override
                    public void refuseOrPass(int status, String auditContent) {
                        if (orderDetailPresenter != null) {
                            // A status of -1 coming back from the dialog is shown as an audit
                            // error toast, and no request is sent.
                            if (status == -1) {
                                Util.t(TeamOrderOpenDetailActivity.this, "审核异常！", Toast.LENGTH_SHORT);
                                return;
                            }
                            SearchConditionBean bean = new SearchConditionBean();
                            // The audit request combines the intent's order id, the status and
                            // remark chosen in the dialog, and the audit path for the current
                            // type.
                            bean.setSubjectId(getOrderId());
                            bean.setStatus(status);
                            bean.setRemark(auditContent);
                            bean.setAuthorityUrl(getAuditUrlByType());
                            orderDetailPresenter.refuseOrPass(bean);
                        }
                    }
                })
                .setChooseYesNoViewVisible(false)
                .build()
                .show();
    }

    private void setData(OpenOrderDetailBean info) {
        // Saved for the team-customer button, which passes it as the "id" extra to
        // TeamCustomerDetailActivity.
        groupCourseOrderId = info.getId();
        order_num_text.setText("订单编号：" + info.getOrderNum());
        company_name_text.setText("单位名称：" + info.getCompany());
        team_num_text.setText("团报人数：" + info.getTeamNum());
        money_text.setText("价格：" + info.getPayMoney() + "元");
        receive_money_text.setText("已收金额：" + info.getRecevieMoney() + "元");
        unreceive_money_text.setText("未收金额：" + info.getUnRecevieMoney() + "元");
        create_time_text.setText("创建时间：" + info.getCreateTime());
        face_teach_text.setText("是否包含面授：" + info.getFaceTeach());
        // Record type 2 is labelled as a topic order and every other value as a course order. The
        // same check at the adapter choice below decides which list is shown.
        record_type_text.setText(info.getRecordType() == 2 ? "开题" : "开课");
        expire_text.setText("到期时间：" + info.getExpireDate());
        teacher_name_text.setText("招生老师姓名：" + info.getSaleName());
        teacher_phone_text.setText("招生老师电话：" + info.getSalePhone());
        // Only 1 counts as yes; 0 or any other value is shown as no.
        give_topic_text.setText("赠送题库：" + (info.getIsSentTopic() == 1 ? "是" : "否"));
        sale_remark_text.setText(info.getSaleRemark());
        finance_status_text.setText(info.getFinanceCheckStateMsg());
        // Each of the three check sections shows the server's status message and colours it from
        // its numeric state through Util.getColorByStatus.
        finance_status_text.setTextColor(Util.getColorByStatus(this, info.getFinanceCheckState()));
        finance_name_text.setText("财务审核人：" + info.getFinanceCheckUserName());
        finance_time_text.setText("财务审核时间：" + info.getFinanceCheckDate());
        finance_remark_text.setText(info.getFinanceCheckRemark());
        service_status_text.setText(info.getAfterSaleCheckStateMsg());
        service_status_text.setTextColor(Util.getColorByStatus(this, info.getAfterSaleCheckState()));
        service_name_text.setText("客服审核人：" + info.getAfterSaleCheckUserName());
        service_time_text.setText("客服审核时间：" + info.getAfterSaleCheckDate());
        service_remark_text.setText(info.getAfterSaleCheckRemark());
        inspection_status_text.setText(info.getInspectionCheckStateMsg());
        inspection_status_text.setTextColor(Util.getColorByStatus(this, info.getInspectionCheckState()));
        inspection_name_text.setText("稽查审核人：" + info.getInspectionCheckUserName());
        inspection_time_text.setText("稽查审核时间：" + info.getInspectionCheckDate());
        inspection_remark_text.setText(info.getInspectionCheckRemark());
        // Course states without a label in getCourse leave this text empty.
        course_status_text.setText(getCourse(info.getCourseState()));

        tvManagerPhone.setText("管理人电话：" + info.getManagePhone());
        tvManageName.setText("管理人姓名：" + info.getManageName());

        // The layout manager and adapter are replaced on every successful load, so a retry
        // rebuilds the list from scratch instead of appending to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Turns off the list's own nested scrolling, so scroll gestures on it are not dispatched
        // as nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // Record type 2 lists info.getSubjectList() with the subject adapter. Any other type lists
        // info.getSeasonList() with the season adapter, which also receives the record type.
        if (info.getRecordType() == 2) {
            recyclerView.setAdapter(new OpenOrderSubjectAdapter(TeamOrderOpenDetailActivity.this, info.getSubjectList()));
        } else {
            OpenOrderSeasonAdapter subjectAdapter = new OpenOrderSeasonAdapter(TeamOrderOpenDetailActivity.this);
            subjectAdapter.setData(info.getSeasonList(), info.getRecordType());
            recyclerView.setAdapter(subjectAdapter);
        }
        // This is the only place the content view is shown, so a load that never reaches setData
        // leaves the loading or error view in place.
        statusLayoutManager.showContent();
    }

    private void findview() {
        // Every id here must exist in open_team_order_detail_content_layout, the content view set
        // in initStatusLayout, or the matching field stays null.
        recyclerView = findViewById(R.id.recyclerView);
        record_type_text = findViewById(R.id.record_type_text);
        money_text = findViewById(R.id.money_text);
        expire_text = findViewById(R.id.expire_text);
        teacher_name_text = findViewById(R.id.teacher_name_text);
        teacher_phone_text = findViewById(R.id.teacher_phone_text);
        give_topic_text = findViewById(R.id.give_topic_text);
        sale_remark_text = findViewById(R.id.sale_remark_text);
        finance_status_text = findViewById(R.id.finance_status_text);
        finance_name_text = findViewById(R.id.finance_name_text);
        finance_time_text = findViewById(R.id.finance_time_text);
        finance_remark_text = findViewById(R.id.finance_remark_text);
        service_status_text = findViewById(R.id.service_status_text);
        service_time_text = findViewById(R.id.service_time_text);
        service_remark_text = findViewById(R.id.service_remark_text);
        inspection_status_text = findViewById(R.id.inspection_status_text);
        inspection_time_text = findViewById(R.id.inspection_time_text);
        inspection_remark_text = findViewById(R.id.inspection_remark_text);
        course_status_text = findViewById(R.id.course_status_text);
        inspection_name_text = findViewById(R.id.inspection_name_text);
        service_name_text = findViewById(R.id.service_name_text);
        pass_refuse_layout = findViewById(R.id.pass_refuse_layout);
        refuse_text = findViewById(R.id.refuse_text);
        pass_text = findViewById(R.id.pass_text);
        team_num_text = findViewById(R.id.team_num_text);
        look_team_num_text = findViewById(R.id.look_team_num_text);
        receive_money_text = findViewById(R.id.receive_money_text);
        unreceive_money_text = findViewById(R.id.unreceive_money_text);
        create_time_text = findViewById(R.id.create_time_text);
        face_teach_text = findViewById(R.id.face_teach_text);
        order_num_text = findViewById(R.id.order_num_text);
        company_name_text = findViewById(R.id.company_name_text);
        tvManageName = findViewById(R.id.tv_manager_name);
        tvManagerPhone = findViewById(R.id.tv_manage_phone);
    }

    /**
     * Maps type 0 to 3 to the financial, customer service, inspection and educational detail
     * paths. For example, type 2 returns "/inspection/group_order/detail".
     */
    private String getAuthorityUrlByType() {
        switch (type) {
            case 0:
                return "/financial/group_order/detail";
            case 1:
                return "/customer_service/group_order/detail";
            case 2:
                return "/inspection/group_order/detail";
            case 3:
                return "/educational/group_order/detail";
        }
        return "";
    }

    /**
     * Uses the same type keys as getAuthorityUrlByType, with "audit" in place of "detail". Type 0
     * gives "/financial/group_order/audit", and any other value gives "".
     */
    private String getAuditUrlByType() {
        switch (type) {
            case 0:
                return "/financial/group_order/audit";
            case 1:
                return "/customer_service/group_order/audit";
            case 2:
                return "/inspection/group_order/audit";
            case 3:
                return "/educational/group_order/audit";
        }
        return "";
    }

    /**
     * Only states 0, 1, 4 and 5 have labels; states 2, 3 and any other value return an empty
     * string.
     */
    private String getCourse(int state) {
        switch (state) {
            case 0: return "未开课";
            case 1: return "已开课";
            case 4: return "课程已到期";
            case 5: return "课程已关闭";
        }
        return "";
    }

    @Override
    public Context getcontext() {
        return this;
    }
}
