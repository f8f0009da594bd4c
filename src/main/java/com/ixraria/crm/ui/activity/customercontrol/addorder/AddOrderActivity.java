/*
 * Collects a course order for one customer, or reloads an exception order for editing, and sends
 * it through AddOrderPresenter. On start the screen stays in its loading state while a chain of
 * presenter calls fills the project list and then the season list. Each pick among project,
 * subject, season, class type, class and stage narrows the next list and clears every choice below
 * it. Chosen ids are kept as comma-joined strings beside the visible names, and the receipt and
 * payment image paths sit in two lists filled by the image picker. On submit, images not yet on
 * the server are uploaded with the Qiniu SDK using a fetched token, and the resulting keys or kept
 * URLs go into an AddOrderBean with the form fields.
 */
package com.ixraria.crm.ui.activity.customercontrol.addorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ixraria.crm.R;
import com.ixraria.crm.api.BaseCallModel;
import com.ixraria.crm.api.MyStringCallback;
import com.ixraria.crm.api.RequestUtil;
import com.ixraria.crm.bean.AddOrderBean;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.bean.FileBean;
import com.ixraria.crm.bean.OrderExceptionDetailBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.callback.IChooseYesNoListener;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.ChooseYesNoView;
import com.ixraria.crm.view.customdialog.CustomDialogOrderImg;
import com.ixraria.crm.view.customdialog.CustomDialogTipBtn2;
import com.ixraria.crm.view.datepicker.builder.TimePickerBuilder;
import com.ixraria.crm.view.datepicker.listener.OnTimeSelectListener;
import com.ixraria.crm.view.datepicker.view.TimePickerView;
import com.ixraria.crm.view.imageselector.ImageSelectorActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, bottom-dialog result listener, permission result
 * listener and yes/no listener for the resources-type toggle, so left, right, backChooseList,
 * onAllGranted and onDeined below are callbacks driven by those views and libraries.
 */
public class AddOrderActivity extends BaseActivity implements OnRetryListener,
        View.OnClickListener, IChooseBottomBackListener, AddOrderContract.IAddOrderView,
        IChooseYesNoListener, OnPermissionResultListener {

    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.customer_name_edit)
    EditText customerNameEdit;
    @BindView(R.id.customer_wechat_edit)
    EditText customerWechatEdit;
    @BindView(R.id.receipt_money_edit)
    EditText receiptMoneyEdit;
    @BindView(R.id.owe_money_edit)
    EditText oweMoneyEdit;
    @BindView(R.id.order_date_text)
    TextView orderDateText;
    @BindView(R.id.face_teach_view)
    ChooseYesNoView faceTeachView;
    @BindView(R.id.remark_edit)
    EditText remarkEdit;
    @BindView(R.id.resources_type_view)
    ChooseYesNoView resourcesTypeView;
    @BindView(R.id.choose_project_text)
    TextView chooseProjectText;
    @BindView(R.id.choose_subject_text)
    TextView chooseSubjectText;
    @BindView(R.id.choose_season_text)
    TextView chooseSeasonText;
    @BindView(R.id.choose_class_type_text)
    TextView chooseClassTypeText;
    @BindView(R.id.choose_class_text)
    TextView chooseClassText;
    @BindView(R.id.choose_stage_text)
    TextView chooseStageText;
    /**
     * Left option counts as 1 in getAudition while the open-class section is shown; its listener
     * in setListener hides both image rows on left and shows them on right.
     */
    @BindView(R.id.audition_view)
    ChooseYesNoView auditionView;
    @BindView(R.id.give_topic_view)
    ChooseYesNoView giveTopicView;
    @BindView(R.id.open_class_date_text)
    TextView openClassDateText;
    @BindView(R.id.reset_input_text)
    TextView resetInputText;
    @BindView(R.id.submit_text)
    TextView submitText;
    /**
     * Plays the same role as auditionView when the exam-free section is shown instead of the
     * open-class one.
     */
    @BindView(R.id.do_exam_view)
    ChooseYesNoView doExamView;
    /**
     * Exactly one of doExamLayout and openClassLayout is made visible by left or right, and
     * getAudition reads their visibility to decide which toggle applies.
     */
    @BindView(R.id.do_exam_layout)
    LinearLayout doExamLayout;
    @BindView(R.id.open_class_layout)
    LinearLayout openClassLayout;
    /**
     * These notices are made visible beside fields that initData or the exception detail response
     * lock against editing.
     */
    @BindView(R.id.tv_arrears_money_enable)
    TextView tvArrearsMoneyEnable;
    @BindView(R.id.tv_receive_money_enable)
    TextView tvReceiveMoneyEnable;
    @BindView(R.id.tv_wechat_enable)
    TextView tvWechatEnable;
    @BindView(R.id.tv_order_receipt)
    TextView tvOrderReceipt;
    @BindView(R.id.tv_order_receipt_ex)
    TextView tvOrderReceiptEx;
    @BindView(R.id.tv_order_receipt_see)
    TextView tvOrderReceiptSee;
    @BindView(R.id.tv_pay_img)
    TextView tvPayImg;
    @BindView(R.id.tv_pay_img_ex)
    TextView tvPayImgEx;
    @BindView(R.id.tv_pay_img_see)
    TextView tvPayImgSee;
    /**
     * Receipt and payment rows are hidden together whenever the active toggle's left option is
     * chosen, and submit then skips the image checks.
     */
    @BindView(R.id.lin_order_receipt)
    LinearLayout linOrderReceipt;
    @BindView(R.id.lin_pay_img)
    LinearLayout linPayImg;
    /**
     * Both pickers are built on the first tap and reused, so the date range is fixed at the time
     * of that first tap.
     */
    private TimePickerView orderDateView;
    private TimePickerView openClassDateView;
    /**
     * Created in initView; onRetry checks for null because a retry can arrive before it exists.
     */
    private AddOrderPresenter addOrderPresenter;
    /**
     * Built once on first use and reused by both the submit flow and the exception detail load.
     */
    private Dialog loadDialog;

    /**
     * Options for the bottom choice dialogs; intentList and seasonList are filled by the presenter
     * callbacks, subjectList is rebuilt from the chosen projects, and classTypeList holds two
     * fixed entries.
     */
    List<BottomDialogDataBean> intentList = new ArrayList<>();//项目集合
    List<BottomDialogDataBean> subjectList = new ArrayList<>();//科目
    List<BottomDialogDataBean> seasonList = new ArrayList<>();//考季
    List<BottomDialogDataBean> classTypeList = new ArrayList<>();//班次类型
    /**
     * Stays null until the first class response, which lets onClick tell a request still in flight
     * (null) from an answer with no classes (empty).
     */
    List<BottomDialogDataBean> classList;//班次
    /**
     * Same null-versus-empty rule as classList, filled by getStageSuccess.
     */
    List<BottomDialogDataBean> stageList;//段次

    /**
     * Each id field holds a comma-joined string with a trailing comma, for example "3,7," after
     * choosing ids 3 and 7; an empty string means nothing is chosen.
     */
    private String intentId = "";
    private String subjectId = "";
    private String seasonId = "";
    private String classTypeId = "";
    private String classId = "";
    private String stageId = "";

    /**
     * Required: initClassTypeLsit finishes the activity when this extra is missing.
     */
    private CustomerControlBean customerControlBean;
    private boolean isEditWechat;//是否可编辑微信
    private boolean isOpenClass = true;//是否开设班次 true 开设 false 免考试入学
    private OrderExceptionDetailBean detailBean;
    /**
     * True only for the exception-order flow, where courseOrderId selects the order whose detail
     * is loaded.
     */
    private boolean isEdit;
    private int courseOrderId;
    //订单收据、付款截图
    private ArrayList<String> orderReceiptList = new ArrayList<>();
    private ArrayList<String> payImgList = new ArrayList<>();
    /**
     * Used both as the FileBean tag and as the upload key prefix, so submit can sort returned keys
     * into receipt and payment with startsWith.
     */
    private String orderReceiptUrlStart = "orderReceiptId";
    private String payImgUrlStart = "payImgId";
    // type ：0-订单收据;1-付款截图;
    private int type;

    /**
     * The screen opens in the loading view and only leaves it when getSeasonSuccess calls
     * showContent; retry taps from the error views reach onRetry.
     */
    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.add_order_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showLoading();
    }

    /**
     * Restarts the whole load chain from the project list, which in turn requests seasons again.
     */
    @Override
    public void onRetry() {
        if (addOrderPresenter != null) {
            statusLayoutManager.showLoading();
            addOrderPresenter.getIntentSubject();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .keyboardEnable(true)
                .init();
    }

    /**
     * Reads the intent extra directly instead of the isEdit field, so the title does not depend on
     * initData having run first.
     */
    @Override
    protected String titleString() {
        return getIntent().getBooleanExtra("isEdit", false) ? "编辑异常订单" : "下单";
    }

    /**
     * Reads the extras, fills the customer fields and fixed class types, then in edit mode starts
     * the detail request whose response overwrites those fields.
     */
    @Override
    protected void initData() {
        super.initData();
        customerControlBean = (CustomerControlBean) getIntent().getSerializableExtra("bean");
        courseOrderId = getIntent().getIntExtra("courseOrderId", 0);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isEditWechat = getIntent().getBooleanExtra("isEditWechat", true);
        initClassTypeLsit();

        if (isEdit) {
            getOrderExceptionDetail(courseOrderId);
        }

        // Locking the WeChat field here also keeps sureReset from clearing it, since reset only
        // clears enabled fields.
        if (!isEditWechat) {
            customerWechatEdit.setEnabled(false);
            tvWechatEnable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creating the presenter here and starting getIntentSubject begins the chain getIntentSuccess,
     * getSeasonData, getSeasonSuccess.
     */
    @Override
    protected void initView() {
        super.initView();
        addOrderPresenter = new AddOrderPresenter(this);
        addOrderPresenter.getIntentSubject();

    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this, msg, statusLayoutManager);
    }

    @Override
    public void showDialog() {
        // The dialog is created lazily with the submitting text and reused for every later show.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "提交中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    /**
     * Copies into the existing list, which the project dialog reads, then asks for seasons as the
     * next step of the load chain.
     */
    @Override
    public void getIntentSuccess(List<BottomDialogDataBean> list) {
        intentList.clear();
        intentList.addAll(list);

        addOrderPresenter.getSeasonData();
    }

    /**
     * Within this class this is the only call that leaves the loading view, so the form appears
     * once both projects and seasons have arrived.
     */
    @Override
    public void getSeasonSuccess(List<BottomDialogDataBean> list) {
        seasonList.clear();
        seasonList.addAll(list);

        statusLayoutManager.showContent();
    }

    /**
     * Replaces the list with a new one, so stageList is never null again after the first response.
     */
    @Override
    public void getStageSuccess(List<BottomDialogDataBean> list) {
        stageList = new ArrayList<>();
        stageList.addAll(list);
    }

    @Override
    public void getClassSuccess(List<BottomDialogDataBean> list) {
        classList = new ArrayList<>();
        classList.addAll(list);
    }

    /**
     * Returns OPEN_SUCCESS_REQUEST_CODE with an empty intent to the caller and closes the screen.
     */
    @Override
    public void submitSuccess(String msg) {
        Util.t(AddOrderActivity.this, msg, CodeUtil.TOAST_SUCCESS);
        setResult(CodeUtil.OPEN_SUCCESS_REQUEST_CODE, new Intent());
        finish();
    }

    @Override
    protected void setListener() {
        super.setListener();
        orderDateText.setOnClickListener(this);
        openClassDateText.setOnClickListener(this);
        chooseProjectText.setOnClickListener(this);
        chooseSubjectText.setOnClickListener(this);
        chooseSeasonText.setOnClickListener(this);
        chooseClassTypeText.setOnClickListener(this);
        chooseClassText.setOnClickListener(this);
        chooseStageText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        resetInputText.setOnClickListener(this);
        tvPayImgSee.setOnClickListener(this);
        tvPayImg.setOnClickListener(this);
        tvPayImgEx.setOnClickListener(this);
        tvOrderReceipt.setOnClickListener(this);
        tvOrderReceiptSee.setOnClickListener(this);
        tvOrderReceiptEx.setOnClickListener(this);

        // Face teaching and topic toggles are given no listener of their own, while the
        // resources-type toggle reports its choice to this activity's left and right.
        faceTeachView.setOnClick();
        resourcesTypeView.setOnClick(this);
        // 是否听课
        auditionView.setOnClick(new IChooseYesNoListener() {
            @Override
            public void left() {
                linOrderReceipt.setVisibility(View.GONE);
                linPayImg.setVisibility(View.GONE);
            }

            @Override
            public void right() {
                linOrderReceipt.setVisibility(View.VISIBLE);
                linPayImg.setVisibility(View.VISIBLE);
            }
        });

        giveTopicView.setOnClick();
        // Same row switching as auditionView, used while the exam-free section is shown.
        doExamView.setOnClick(new IChooseYesNoListener() {
            @Override
            public void left() {
                linOrderReceipt.setVisibility(View.GONE);
                linPayImg.setVisibility(View.GONE);
            }

            @Override
            public void right() {
                linOrderReceipt.setVisibility(View.VISIBLE);
                linPayImg.setVisibility(View.VISIBLE);
            }
        });
    }

    // 开设班次点击时
    @Override
    public void left() {
        // Switching modes makes auditionView the active toggle, so the image rows are set to match
        // its current choice; for example, if audition is on left the rows stay hidden.
        if (auditionView.getLeftYesOrNo()) {
            linOrderReceipt.setVisibility(View.GONE);
            linPayImg.setVisibility(View.GONE);
        } else {
            linOrderReceipt.setVisibility(View.VISIBLE);
            linPayImg.setVisibility(View.VISIBLE);
        }

        openClassLayout.setVisibility(View.VISIBLE);
        doExamLayout.setVisibility(View.GONE);
        isOpenClass = true;
    }

    // 免考试入学点击时
    @Override
    public void right() {
        // Mirrors left: doExamView becomes the active toggle and its current choice decides
        // whether the image rows show.
        if (doExamView.getLeftYesOrNo()) {
            linOrderReceipt.setVisibility(View.GONE);
            linPayImg.setVisibility(View.GONE);
        } else {
            linOrderReceipt.setVisibility(View.VISIBLE);
            linPayImg.setVisibility(View.VISIBLE);
        }

        openClassLayout.setVisibility(View.GONE);
        doExamLayout.setVisibility(View.VISIBLE);
        isOpenClass = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Class and stage exclude each other: once a stage is chosen the class dialog will not
            // open.
            case R.id.choose_class_text:
                if (!TextUtils.isEmpty(chooseStageText.getText().toString())) {
                    Util.t(AddOrderActivity.this, "已选段次，不能再选班次！", CodeUtil.TOAST_WRAN);
                    return;
                }

                // Class needs project, subject, season and class type all filled, because the
                // class list is requested with subject, season and class type ids.
                if (TextUtils.isEmpty(chooseProjectText.getText().toString()) || TextUtils.isEmpty(chooseSubjectText.getText().toString())
                        || TextUtils.isEmpty(chooseSeasonText.getText().toString()) || TextUtils.isEmpty(chooseClassTypeText.getText().toString())) {
                    Util.t(AddOrderActivity.this, "请先选择项目、科目、考季、班次类型！", CodeUtil.TOAST_WRAN);
                } else {
                    // Null means the class request has not answered yet; empty means it answered
                    // with no classes.
                    if (classList == null) {
                        Util.t(AddOrderActivity.this, "正在获取班次数据，请稍后！", CodeUtil.TOAST_WRAN);
                    } else if (classList.size() == 0) {
                        Util.t(AddOrderActivity.this, "没有该班次数据！", CodeUtil.TOAST_WRAN);
                    } else {
                        // The CHOOSE_CLASS code passed here is the one matched in backChooseList
                        // to handle the result.
                        Util.showChooseDialog(chooseClassText,
                                CodeUtil.CHOOSE_CLASS, false, classList, getSupportFragmentManager());
                    }
                }
                break;

            case R.id.choose_class_type_text:
                // A chosen stage also blocks changing the class type, since the class type only
                // matters for classes.
                if (!TextUtils.isEmpty(chooseStageText.getText().toString())) {
                    Util.t(AddOrderActivity.this, "已选段次，不能再选班次类型！", CodeUtil.TOAST_WRAN);
                    return;
                }

                if (TextUtils.isEmpty(chooseProjectText.getText().toString()) || TextUtils.isEmpty(chooseSubjectText.getText().toString())
                        || TextUtils.isEmpty(chooseSeasonText.getText().toString()) || classTypeList.size() == 0) {
                    Util.t(AddOrderActivity.this, "请先选择项目、科目、考季！", CodeUtil.TOAST_WRAN);
                } else {
                    Util.showChooseDialog(chooseClassTypeText,
                            CodeUtil.CHOOSE_CLASS_TYPE, false, classTypeList, getSupportFragmentManager());
                }
                break;

            case R.id.choose_project_text:
                // An empty list here means the project request returned nothing or has not
                // answered yet.
                if (intentList.isEmpty()) {
                    Util.t(AddOrderActivity.this, "没有项目数据！", CodeUtil.TOAST_ERROR);
                } else {
                    Util.showChooseDialog(chooseProjectText,
                            CodeUtil.CHOOSE_PROJECT, false, intentList, getSupportFragmentManager());
                }
                break;

            case R.id.choose_season_text:
                // Seasons are not filtered by subject, but the season pick triggers the stage
                // request, which needs the subject id set first.
                if (!TextUtils.isEmpty(chooseProjectText.getText().toString()) && !TextUtils.isEmpty(chooseSubjectText.getText().toString())) {
                    if (seasonList.isEmpty()) {
                        Util.t(AddOrderActivity.this, "没有考季数据！", CodeUtil.TOAST_ERROR);
                    } else {
                        Util.showChooseDialog(chooseSeasonText, CodeUtil.CHOOSE_SEASON,
                                false, seasonList, getSupportFragmentManager());
                    }
                } else {
                    Util.t(AddOrderActivity.this, "请先选择项目和科目！", CodeUtil.TOAST_WRAN);
                }
                break;

            case R.id.choose_stage_text:
                // Stage is blocked when either a class type or a class is chosen, the reverse of
                // the class check above.
                if (!TextUtils.isEmpty(chooseClassTypeText.getText().toString()) || !TextUtils.isEmpty(chooseClassText.getText().toString())) {
                    Util.t(AddOrderActivity.this, "已选班次类型，不能再选段次！", CodeUtil.TOAST_WRAN);
                    return;
                }

                if (TextUtils.isEmpty(chooseProjectText.getText().toString()) || TextUtils.isEmpty(chooseSubjectText.getText().toString())
                        || TextUtils.isEmpty(chooseSeasonText.getText().toString())) {
                    Util.t(AddOrderActivity.this, "请先选择项目、科目、考季！", CodeUtil.TOAST_WRAN);
                } else {
                    // Null and empty have the same meanings as for classList.
                    if (stageList == null) {
                        Util.t(AddOrderActivity.this, "正在获取段次数据，请稍后！", CodeUtil.TOAST_WRAN);
                    } else if (stageList.size() == 0) {
                        Util.t(AddOrderActivity.this, "没有该段次数据！", CodeUtil.TOAST_WRAN);
                    } else {
                        Util.showChooseDialog(chooseStageText,
                                CodeUtil.CHOOSE_STAGE, false, stageList, getSupportFragmentManager());
                    }
                }
                break;

            case R.id.choose_subject_text:
                // subjectList is built from the chosen projects, so it is empty until a project is
                // picked.
                if (!TextUtils.isEmpty(chooseProjectText.getText().toString())) {
                    if (subjectList.isEmpty()) {
                        Util.t(AddOrderActivity.this, "没有科目数据！", CodeUtil.TOAST_ERROR);
                    } else {
                        Util.showChooseDialog(chooseSubjectText, CodeUtil.CHOOSE_SUBJECT,
                                false, subjectList, getSupportFragmentManager());
                    }
                } else {
                    Util.t(AddOrderActivity.this, "请先选择项目！", CodeUtil.TOAST_WRAN);
                }
                break;

            case R.id.open_class_date_text:

                chooseOpenDate();
                break;

            case R.id.order_date_text:

                chooseOrderDate();
                break;

            case R.id.reset_input_text:

                showResetDialog();
                break;

            case R.id.submit_text:
                // The left option of the shown mode's view hides the receipt and payment rows.
                // Images are then skipped and submit runs without any upload.
                if (getAudition() == 1) {
                    submit(null);
                    return;
                }

                // In the right-hand mode both images are required before any network call starts.
                if (orderReceiptList.isEmpty()) {
                    Util.t(getcontext(), "请选择订单收据！", CodeUtil.TOAST_WRAN);
                    return;
                } else if (payImgList.isEmpty()) {
                    Util.t(getcontext(), "请选择付款截图", CodeUtil.TOAST_WRAN);
                    return;
                }

                // Starts the token request; the upload callbacks or the all-URL branch end in
                // submit.
                getToken();
                break;

            case R.id.tv_order_receipt:
                // 0 routes the picker result into orderReceiptList.
                type = 0;
                getPermission();
                break;
            case R.id.tv_order_receipt_ex:
                // drawable resource id of the example image, passed as text
                new CustomDialogOrderImg(this, String.valueOf(R.drawable.order_receipt_ex), getString(R.string.title_receipt_ex)).show();
                break;
            case R.id.tv_order_receipt_see:
                // The preview shows the first entry, which may be a local path or a stored URL.
                if (orderReceiptList.isEmpty()) {
                    Util.t(this, "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                }
                new CustomDialogOrderImg(this, orderReceiptList.get(0), getString(R.string.title_receipt)).show();
                break;

            case R.id.tv_pay_img:
                // 1 routes the picker result into payImgList.
                type = 1;
                getPermission();
                break;
            case R.id.tv_pay_img_ex:
                // drawable resource id of the example image, passed as text
                new CustomDialogOrderImg(this, String.valueOf(R.drawable.pay_img_ex), getString(R.string.title_pay_ex)).show();
                break;
            case R.id.tv_pay_img_see:
                if (payImgList.isEmpty()) {
                    Util.t(this, "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                }
                new CustomDialogOrderImg(this, payImgList.get(0), getString(R.string.title_pay)).show();
                break;
        }
    }

    /**
     * A null list means images are not sent at all; otherwise the list holds upload keys or, when
     * nothing needed uploading, the two stored URLs.
     */
    private void submit(List<String> list) {

        // 数据填充
        AddOrderBean addOrderBean = new AddOrderBean();
        // Defaults to the customer id; in edit mode it is replaced below by the user id from the
        // finance order.
        addOrderBean.setId(customerControlBean.getId());

        // detailBean is only set after a successful exception detail response, so a new order
        // skips these edit fields.
        if (detailBean != null) {
            addOrderBean.setCourseId(detailBean.getId());
            addOrderBean.setId(detailBean.getFinanceOrder().getUserId());
            addOrderBean.setFinanceOrderId(detailBean.getFinanceOrder().getId());
            addOrderBean.setEditFlag(detailBean.getEditFlag());
        }

        addOrderBean.setPhone(phoneText.getText().toString());
        addOrderBean.setName(customerNameEdit.getText().toString());
        addOrderBean.setWechat(customerWechatEdit.getText().toString());
        addOrderBean.setReceivedMoney(receiptMoneyEdit.getText().toString());
        addOrderBean.setUnreceivedMoney(oweMoneyEdit.getText().toString());
        addOrderBean.setExpireDate(orderDateText.getText().toString());
        // Yes/no toggles map to 1 and 0, except record type, which maps left to 1 and right to 2.
        addOrderBean.setIsFaceTeach(faceTeachView.getLeftYesOrNo() ? 1 : 0);
        addOrderBean.setRemark(remarkEdit.getText().toString());
        addOrderBean.setRecordType(resourcesTypeView.getLeftYesOrNo() ? 1 : 2);

        // Only one of classId and stageId is normally set, because each choose callback clears the
        // other, though an edit load can fill both from the stored order.
        addOrderBean.setClassId(classId);
        addOrderBean.setStageId(stageId);
        addOrderBean.setSubjectId(subjectId);
        // Taken from whichever toggle belongs to the visible section.
        addOrderBean.setIsAudition(getAudition());
        addOrderBean.setOpenClass(isOpenClass);

        addOrderBean.setIsSentTopic(giveTopicView.getLeftYesOrNo() ? 1 : 0);
        addOrderBean.setCourseExpireDate(openClassDateText.getText().toString());

        // 设置图片地址
        addOrderBean.setReceiptUrl("");
        addOrderBean.setPaymentUrl("");
        if (list != null) {
            // An image kept from the order being edited (a URL) is sent as it is. Uploaded keys
            // carry the orderReceiptId or payImgId prefix from upImgFile and replace it.
            if (!orderReceiptList.isEmpty() && RegexUtils.isURL(orderReceiptList.get(0))) addOrderBean.setReceiptUrl(orderReceiptList.get(0));
            if (!payImgList.isEmpty() && RegexUtils.isURL(payImgList.get(0))) addOrderBean.setPaymentUrl(payImgList.get(0));
            for (String imgUrl : list) {
                if (imgUrl.startsWith(orderReceiptUrlStart)) {
                    addOrderBean.setReceiptUrl(imgUrl);
                } else if (imgUrl.startsWith(payImgUrlStart)) {
                    addOrderBean.setPaymentUrl(imgUrl);
                }
            }
        }

        addOrderBean.setPcUUid("");

        // isEdit lets the presenter tell a new order from an exception edit.
        addOrderPresenter.submit(addOrderBean, isEdit);
    }

    private int getAudition() {
        // Open-class mode is detected by the open-class layout being visible and the exam-free
        // layout gone; any other visibility state falls back to doExamView.
        if (openClassLayout.getVisibility() == View.VISIBLE && doExamLayout.getVisibility() == View.GONE) {
            return auditionView.getLeftYesOrNo() ? 1 : 0;
        } else {
            return doExamView.getLeftYesOrNo() ? 1 : 0;
        }
    }

    /**
     * 回调选择的数据
     *
     * @param type
     * @param list
     */
    @Override
    public void backChooseList(int type, List<BottomDialogDataBean> list) {

        switch (type) {

            case CodeUtil.CHOOSE_PROJECT:// 选择项目

                chooseProjectBack(list);
                break;

            case CodeUtil.CHOOSE_SUBJECT:// 选择科目

                chooseSubjectBack(list);
                break;

            case CodeUtil.CHOOSE_SEASON:// 选择考季

                chooseSeasonBack(list);
                break;

            case CodeUtil.CHOOSE_CLASS:// 选择班次
                chooseClassBack(list);
                break;

            case CodeUtil.CHOOSE_CLASS_TYPE:// 选择班次类型
                chooseClassTypeBack(list);
                break;
            case CodeUtil.CHOOSE_STAGE:// 选择段次
                chooseStageBack(list);
                break;
        }
    }

    private void chooseStageBack(List<BottomDialogDataBean> list) {
        // A null list leaves every field unchanged; an empty list clears the stage name and id.
        if (list != null) {
            chooseStageText.setText(getChooseListString(list));
            // Choosing a stage drops any class type and class, keeping the two paths exclusive.
            chooseClassTypeText.setText("");
            chooseClassText.setText("");
            classId = "";
            classTypeId = "";
            stageId = getIdString(list);
        }
    }

    private void chooseClassBack(List<BottomDialogDataBean> list) {
        if (list != null) {
            // Only the stage is cleared; the class type stays, since the class list was loaded for
            // it.
            chooseClassText.setText(getChooseListString(list));
            chooseStageText.setText("");
            stageId = "";

            classId = getIdString(list);
        }
    }

    private void chooseClassTypeBack(List<BottomDialogDataBean> list) {
        if (list != null) {
            chooseClassTypeText.setText(getChooseListString(list));
            chooseClassText.setText("");
            chooseStageText.setText("");
            classId = "";
            stageId = "";
            classTypeId = getIdString(list);
            // An empty selection skips the request, leaving classList with whatever it held
            // before.
            if (list.size() != 0) {
                // The class request uses the subject, season and class type ids; getClassSuccess
                // later replaces classList.
                addOrderPresenter.getClassData(subjectId, seasonId, classTypeId);
            }
        }
    }

    private void chooseSeasonBack(List<BottomDialogDataBean> list) {
        if (list != null) {
            chooseSeasonText.setText(getChooseListString(list));
            chooseClassTypeText.setText("");
            chooseClassText.setText("");
            chooseStageText.setText("");

            // Cached lists are cleared but not set to null, so until the new responses arrive the
            // class and stage dialogs show the no-data message instead of the loading one.
            if (classList != null) {
                classList.clear();
            }
            if (stageList != null) {
                stageList.clear();
            }

            classTypeId = "";
            classId = "";
            stageId = "";

            seasonId = getIdString(list);
            if (list.size() != 0) {
                // Stages depend on subject and season only, so a season pick is enough to fetch
                // them.
                addOrderPresenter.getStageData(subjectId, seasonId);
            }
        }
    }

    private void chooseSubjectBack(List<BottomDialogDataBean> list) {
        if (list != null) {
            chooseSubjectText.setText(getChooseListString(list));
            chooseSeasonText.setText("");
            chooseClassTypeText.setText("");
            chooseClassText.setText("");
            chooseStageText.setText("");

            if (classList != null) {
                classList.clear();
            }
            if (stageList != null) {
                stageList.clear();
            }

            // Changing subject invalidates the season and everything below it, but no request is
            // made because seasons were loaded once at start.
            seasonId = "";
            classTypeId = "";
            classId = "";
            stageId = "";

            subjectId = getIdString(list);
        }
    }

    private void chooseProjectBack(List<BottomDialogDataBean> list) {
        if (list != null) {
            chooseSubjectText.setText("");
            chooseSeasonText.setText("");
            chooseClassTypeText.setText("");
            chooseClassText.setText("");
            chooseStageText.setText("");
            // Subject options are rebuilt from the chosen projects: for example, picking two
            // projects with 3 and 2 subjects gives 5 entries.
            subjectList.clear();

            if (classList != null) {
                classList.clear();
            }
            if (stageList != null) {
                stageList.clear();
            }

            subjectId = "";
            seasonId = "";
            classTypeId = "";
            classId = "";
            stageId = "";

            for (BottomDialogDataBean bean : list) {
                subjectList.addAll(bean.getList());
            }

            // The project text is set last, after every dependent field has been cleared.
            chooseProjectText.setText(getChooseListString(list));
        }
    }

    /**
     * Each id is followed by a comma, so ids 4 and 9 give "4,9,", and an empty list gives "".
     */
    private String getIdString(List<BottomDialogDataBean> list) {
        StringBuffer sbf = new StringBuffer();
        for (BottomDialogDataBean bean : list) {
            sbf.append(bean.getId() + ",");
        }
        return sbf.toString();
    }

    /**
     * Same format as getIdString but with names, which is what the choice text views show.
     */
    private String getChooseListString(List<BottomDialogDataBean> list) {
        StringBuffer sbf = new StringBuffer();
        for (BottomDialogDataBean bean : list) {
            sbf.append(bean.getName() + ",");
        }
        return sbf.toString();
    }

    private void chooseOrderDate() {
        if (orderDateView == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The range runs from today to the same month and day five years later.
            endDate.set(endDate.get(Calendar.YEAR) + 5, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));

            orderDateView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String str, View view) {
                    orderDateText.setText(str);
                }
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom, v -> {
                        TextView tvSubmit = v.findViewById(R.id.sure_text);
                        TextView tvCancel = v.findViewById(R.id.cancel_text);

                        tvSubmit.setOnClickListener(v1 -> {
                            orderDateView.returnData();
                            orderDateView.dismiss();
                        });

                        tvCancel.setOnClickListener(v12 -> orderDateView.dismiss());
                    })
                    .isCenterLabel(false)
                    .setDividerColor(getResources().getColor(R.color.color999))
                    .setTextColorCenter(getResources().getColor(R.color.themeColor))
                    .build();
        }
        orderDateView.show();
    }

    private void chooseOpenDate() {
        if (openClassDateView == null) {
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Opening dates are limited to one year ahead, compared with five years for the order
            // date.
            endDate.set(endDate.get(Calendar.YEAR) + 1, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));

            openClassDateView = new TimePickerBuilder(this, (str, view) -> openClassDateText.setText(str))
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .setLayoutRes(R.layout.pickerview_custom, v -> {
                        TextView tvSubmit = v.findViewById(R.id.sure_text);
                        TextView tvCancel = v.findViewById(R.id.cancel_text);

                        tvSubmit.setOnClickListener(v1 -> {
                            openClassDateView.returnData();
                            openClassDateView.dismiss();
                        });

                        tvCancel.setOnClickListener(v12 -> openClassDateView.dismiss());
                    })
                    .isCenterLabel(false)
                    .setDividerColor(getResources().getColor(R.color.color999))
                    .setTextColorCenter(getResources().getColor(R.color.themeColor))
                    .build();
        }
        openClassDateView.show();
    }

    private void showResetDialog() {
        CustomDialogTipBtn2 customDialogTipBtn2 = new CustomDialogTipBtn2(this);
        customDialogTipBtn2.setTvTitle("重置后，该页面数据将清空");
        // Nothing is cleared unless the user confirms in the dialog.
        customDialogTipBtn2.setActionLisenter(v -> sureReset());
        customDialogTipBtn2.show();
    }

    private void sureReset() {
        // Fields locked by the edit rules keep their loaded values; the phone text is never
        // cleared.
        if (orderDateText.isEnabled()) {
            orderDateText.setText("");
        }
        if (receiptMoneyEdit.isEnabled()) {
            receiptMoneyEdit.setText("");
        }
        if (oweMoneyEdit.isEnabled()) {
            oweMoneyEdit.setText("");
        }
        if (customerWechatEdit.isEnabled()) {
            customerWechatEdit.setText("");
        }

        customerNameEdit.setText("");
        // Toggles go back to their defaults; audition returns to right, so the image rows it
        // controls are not hidden by this reset.
        faceTeachView.setLeftYesNo(true);
        remarkEdit.setText("");
        resourcesTypeView.setLeftYesNo(true);
        chooseProjectText.setText("");
        chooseSubjectText.setText("");
        chooseSeasonText.setText("");
        chooseClassTypeText.setText("");
        chooseClassText.setText("");
        chooseStageText.setText("");
        auditionView.setLeftYesNo(false);
        giveTopicView.setLeftYesNo(true);
        openClassDateText.setText("");

        // Id strings are cleared with their names so submit cannot send ids from the old
        // selection.
        subjectId = "";
        seasonId = "";
        classTypeId = "";
        classId = "";
        stageId = "";

        // Dropping both lists and resetting the labels means submit will again require new images
        // in the right-hand mode.
        payImgList.clear();
        orderReceiptList.clear();
        tvPayImg.setText("选择");
        tvOrderReceipt.setText("选择");
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    //初始化班次类型数据
    private void initClassTypeLsit() {
        // Without a customer the screen cannot build an order, so it closes; initData still runs
        // its remaining steps after this return.
        if (customerControlBean == null) {
            finish();
            return;
        }

        phoneText.setText(customerControlBean.getPhone());
        customerNameEdit.setText(customerControlBean.getName());
        customerWechatEdit.setText(customerControlBean.getWechat());

        classTypeList.clear();
        // Builds the two fixed class types with ids 0 and 1; the edit loader reads stored class
        // type ids against these same two values.
        for (int i = 0; i < 2; i++) {
            BottomDialogDataBean bean = new BottomDialogDataBean();
            bean.setId(i);
            bean.setName(i == 0 ? "单科班" : "非单科班");

            classTypeList.add(bean);
        }
    }

    /**
     * 获取token
     * 先调用/telemarketing/user/get_image_upload_token获取uploadToken
     * 然后用七牛上传本地图片文件
     */
    public void getToken() {
        // The dialog stays up through token fetch and upload; every failure path below closes it.
        showDialog();

        String API = "/telemarketing/order/add";
        new MyHttpUtil().getDataNotSame(true, getcontext(), API, "/telemarketing/user/get_image_upload_token", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String str) {
                try {
                    JSONObject obj = new JSONObject(str);

                    // optString gives an empty string when the key is missing.
                    String uploadToken = obj.optString("imageUploadToken");

                    List<FileBean> stringList = new ArrayList<>();

                    // URL entries come from an edit load and are already stored, so only local
                    // paths are queued for upload, each tagged with its prefix.
                    for (String s : orderReceiptList) {
                        if (!RegexUtils.isURL(s)) {
                            FileBean bean = new FileBean();
                            bean.setTag(orderReceiptUrlStart);
                            bean.setPath(s);
                            stringList.add(bean);
                        }
                    }
                    for (String s : payImgList) {
                        if (!RegexUtils.isURL(s)) {
                            FileBean bean = new FileBean();
                            bean.setTag(payImgUrlStart);
                            bean.setPath(s);
                            stringList.add(bean);
                        }
                    }

                    // Nothing to upload only when both first entries are URLs; submit then takes
                    // them through its isURL checks, since they match neither prefix.
                    if (stringList.isEmpty()) {
                        List<String> list = new ArrayList<>();
                        list.add(orderReceiptList.get(0));
                        list.add(payImgList.get(0));
                        submit(list);
                        return;
                    }


                    // Upload runs asynchronously; submit is called from the upload callback once
                    // every file has succeeded.
                    upImgFile(uploadToken, stringList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Util.t(getcontext(), "上传失败", CodeUtil.TOAST_ERROR);
                    hideDialog();
                }
            }

            @Override
            public void onFail(String msg) {
                Util.t(getcontext(), "上传失败", CodeUtil.TOAST_ERROR);
                hideDialog();
            }
        });
    }

    /**
     * 上传文件
     *
     * @param uploadToken 七牛token
     * @param fileList    文件路径
     */
    public void upImgFile(String uploadToken, List<FileBean> fileList) {
        // Files above 1 MiB are sent in 512 KiB chunks, so a 3 MiB image goes up in 6 parts;
        // smaller files go in one request.
        Configuration config = new Configuration.Builder().chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(AutoZone.autoZone) // 设置区域
                .build();

        // Shared by every upload callback; its size against fileList decides when submit runs.
        final List<String> keyList = new ArrayList<>();
        for (FileBean bean : fileList) {
            File file = new File(bean.getPath());


            // A missing local file stops the loop and closes the dialog without calling submit.
            if (!file.exists()) {
                Util.t(getcontext(), "文件不存在", CodeUtil.TOAST_ERROR);
                hideDialog();
                return;
            }

            // The key starts with the FileBean tag, which submit matches with startsWith to tell a
            // receipt from a payment image. For example "payImgId-" + a yyyyMMddHHmmss stamp +
            // "-a.jpg".
            final String key = bean.getTag() + "-" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + "-" + file.getName();
            // A new UploadManager with the same configuration is created for each file.
            UploadManager uploadManager = new UploadManager(config);
            uploadManager.put(file, key, uploadToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    if (info.isOK()) {
                        keyList.add(key);
                        // Only successful uploads add their key, so submit runs once every file is
                        // uploaded; the keys arrive in completion order.
                        if (keyList.size() == fileList.size()) {
                            submit(keyList);
                        }
                    } else {
                        // A failed upload never adds its key, so the count check above can no
                        // longer reach the file count and submit is not called.
                        Util.t(getcontext(), "上传文件失败", CodeUtil.TOAST_ERROR);
                        hideDialog();
                    }
                }
            }, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with data are handled; type chooses which image list the selection
        // replaces.
        if (requestCode == CodeUtil.CHOOSE_IMG_REQUEST_CODE && data != null) {
            // The picker's selection replaces the whole list, including any URL loaded for an
            // edit, so that image will be uploaded afresh.
            ArrayList<String> mResults = data.getStringArrayListExtra("select_result");
            if (type == 0) {
                orderReceiptList = mResults;
                tvOrderReceipt.setText("已选");
            } else if (type == 1) {
                payImgList = mResults;
                tvPayImg.setText("已选");
            }
        }
    }

    private void getPermission() {
        // Both storage permissions are requested together; the outcome arrives at onAllGranted or
        // onDeined.
        new RTPermission.Builder()
                .permissions(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                )
                .start(this, this);
    }

    @Override
    public void onAllGranted(String[] permissions) {
        // The picker opens only when every requested permission is granted.
        writeExternalStorage();
    }

    @Override
    public void onDeined(String[] permissions) {
        onPermissionDeniedForWriteExternalStorage();
    }

    @Override
    public void continueAddOrderSuccess(String order) {

    }

    public void getOrderExceptionDetail(long courseOrderId) {
        // Posts the order id, fills the form from the response, and then requests classes and
        // stages for the stored selection so their dialogs have options.
        showDialog();
        JSONObject obj = new JSONObject();
        try {
            obj.put("courseOrderId", courseOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest request = RequestUtil.postRequest(this, "/telemarketing/order/add",
                "/telemarketing/order/exception_order_detail", obj, true);

        if (request != null) {
            request.execute(new MyStringCallback<BaseCallModel<OrderExceptionDetailBean>>(this) {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideDialog();
                }

                @Override
                public void onResponseSuccess(Response<BaseCallModel<OrderExceptionDetailBean>> response) {
                    super.onResponseSuccess(response);
                    // detailBean is kept so submit can send the course id, finance order id, user
                    // id and edit flag.
                    detailBean = response.body().getData();
                    OrderExceptionDetailBean.FinanceOrderBean bean = detailBean.getFinanceOrder();

                    // Edit flag 0 locks the order date and both money fields, shows their notices,
                    // and also keeps sureReset from clearing them.
                    if (response.body().getData().getEditFlag() == 0) {
                        orderDateText.setEnabled(false);
                        receiptMoneyEdit.setEnabled(false);
                        oweMoneyEdit.setEnabled(false);

                        tvWechatEnable.setVisibility(View.VISIBLE);
                        tvArrearsMoneyEnable.setVisibility(View.VISIBLE);
                        tvReceiveMoneyEnable.setVisibility(View.VISIBLE);
                    }

                    // User state 3 locks the WeChat field, independent of the edit flag.
                    if (response.body().getData().getFinanceOrder().getUserState() == 3) {
                        customerWechatEdit.setEnabled(false);
                    }

                    phoneText.setText(String.valueOf(bean.getUserPhone()));
                    customerNameEdit.setText(bean.getUserName());
                    customerWechatEdit.setText(bean.getUserWeChat());
                    receiptMoneyEdit.setText(String.valueOf(bean.getReceivedMoney()));
                    oweMoneyEdit.setText(String.valueOf(bean.getUnreceivedMoney()));
                    orderDateText.setText(bean.getExpiryTime());
                    faceTeachView.setLeftYesNo(bean.getIsFaceTeaching() == 1);
                    remarkEdit.setText(detailBean.getSaleRemark());
                    resourcesTypeView.setLeftYesNo(detailBean.getRecordType() == 1);

                    // Stored ids are used as they come from the server; the choose callbacks
                    // overwrite them when the user picks again.
                    intentId = detailBean.getIntentionIds();
                    subjectId = detailBean.getSubjectIds();
                    seasonId = detailBean.getExamSeasonIds();
                    classTypeId = detailBean.getClassTypeIds();
                    classId = detailBean.getClassIds();
                    stageId = detailBean.getSectionIds();

                    String classType = "";
                    // The class type label is built from the id string: "0,1," gives both names,
                    // "1," gives only the second.
                    if (classTypeId.contains("0")) {
                        classType += "单科班,";
                    }
                    if (classTypeId.contains("1")) {
                        classType += "非单科班,";
                    }
                    chooseClassTypeText.setText(classType);

                    chooseProjectText.setText(detailBean.getIntentionNames());
                    chooseSubjectText.setText(detailBean.getSubjectNames());
                    chooseSeasonText.setText(detailBean.getExamSeasonNames());
                    chooseClassText.setText(detailBean.getClassNames());
                    chooseStageText.setText(detailBean.getSectionNames());

                    auditionView.setLeftYesNo(detailBean.getIsAudition() == 1);
                    giveTopicView.setLeftYesNo(detailBean.getIsSentTopic() == 1);
                    openClassDateText.setText(detailBean.getExpireDate());

                    // Subject options are rebuilt by pairing names and ids by index, for example
                    // names "A,B" with ids "5,8" give two entries; split drops a trailing empty
                    // piece.
                    String[] names = detailBean.getSubjectNames().split(",");
                    String[] ids = detailBean.getSubjectIds().split(",");
                    for (int i = 0; i < names.length; i++) {
                        BottomDialogDataBean b = new BottomDialogDataBean();
                        b.setName(names[i]);
                        b.setId(Integer.parseInt(ids[i]));
                        subjectList.add(b);
                    }

                    // Stored image URLs are kept so getToken skips uploading them and submit sends
                    // them unchanged.
                    orderReceiptList.clear();
                    payImgList.clear();
                    if (!TextUtils.isEmpty(detailBean.getReceiptUrl())) {
                        orderReceiptList.add(detailBean.getReceiptUrl());
                    }
                    if (!TextUtils.isEmpty(detailBean.getPaymentUrl())) {
                        payImgList.add(detailBean.getPaymentUrl());
                    }

                    // Both requests use the stored ids, and their callbacks fill classList and
                    // stageList.
                    addOrderPresenter.getClassData(subjectId, seasonId, classTypeId);
                    addOrderPresenter.getStageData(subjectId, seasonId);
                }


                @Override
                public void onResponseError(int code, String errorMsg, BaseCallModel<OrderExceptionDetailBean> rawResponse) {
                    super.onResponseError(code, errorMsg, rawResponse);
                    ToastUtils.showLong(errorMsg);
                    // On an error the screen shows the message and closes, since an exception
                    // order cannot be edited without its detail.
                    finish();
                }
            });
        }
    }

    private void writeExternalStorage() {
        // The selector opens with the current list for the chosen type as its preselection, and
        // its result comes back to onActivityResult.
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // max number of images to be selected
        intent.putExtra("max_select_count", 1);
        intent.putExtra("is_single", false);
        intent.putStringArrayListExtra("selected", type == 0 ? orderReceiptList : payImgList);
        startActivityForResult(intent, CodeUtil.CHOOSE_IMG_REQUEST_CODE);
    }

    private void onPermissionDeniedForWriteExternalStorage() {
        // Denial only shows a message; the image list for the chosen type is left as it was.
        Util.t(this, "访问相册权限获取失败，无法选择图片！", CodeUtil.TOAST_WRAN);
    }

}
