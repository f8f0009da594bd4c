/*
 * Collects the details of a follow-up order for an existing customer and submits them through
 * AddOrderPresenter. On start the presenter loads projects and then exam seasons, and the screen
 * shows its content only after both have arrived. The user then picks project, subject, season and
 * either class type plus class or a stage in bottom dialogs. Each pick clears every choice below
 * it and may start a request for the next list. When the paid amount is above zero, a receipt
 * image and a payment image are required: an upload token is fetched, each image is uploaded, and
 * the order is sent once every upload has answered. A successful submit posts a refresh event and
 * closes the screen.
 */
package com.ixraria.crm.ui.activity.customercontrol.addorder;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ixraria.crm.R;
import com.ixraria.crm.bean.AddOrderBean;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.FileBean;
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
import com.ixraria.crm.view.customdialog.CustomDialog;
import com.ixraria.crm.view.customdialog.CustomDialogOrderImg;
import com.ixraria.crm.view.datepicker.builder.TimePickerBuilder;
import com.ixraria.crm.view.datepicker.listener.CustomListener;
import com.ixraria.crm.view.datepicker.listener.OnTimeSelectListener;
import com.ixraria.crm.view.datepicker.view.TimePickerView;
import com.ixraria.crm.view.imageselector.ImageSelectorActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户控制添加订单继续添加的页面
 */
public class ContinueAddOrderActivity extends BaseActivity implements OnRetryListener,View.OnClickListener, AddOrderContract.IAddOrderView, IChooseBottomBackListener,
        IChooseYesNoListener, OnPermissionResultListener {
    /**
     * The text of the choose_* views doubles as selection state: onClick checks whether they are
     * empty to decide which pickers may open.
     */
    private TextView choose_project_text,choose_subject_text,choose_season_text,choose_class_type_text,
            choose_class_text,choose_stage_text,submit_text,open_class_date_text,reset_input_text,unreceive_money_text,
    //选择图片
            tvPayImgSee, tvPayImg, tvPayImageEx, tvOrderReceipt, tvOrderReceiptSee, tvOrderReceiptEx;
    private LinearLayout open_class_layout,linOrderReceipt,linPayImg;
    private ChooseYesNoView resources_type_view,give_topic_view;
    private EditText money_edit, remark_edit;
    private AddOrderPresenter addOrderPresenter;
    private TimePickerView openClassDateView;
    private Dialog loadDialog;

    private TextView name_text,phone_text;//客户姓名手机号

    /**
     * Local paths returned by the image selector; onActivityResult replaces a whole list, and
     * sureReset sets both to null, which the submit and preview checks test for.
     */
    private ArrayList<String> orderReceiptList = new ArrayList<>(),
            payImgList = new ArrayList<>();
    //订单图片类型（0：订单，1：付款截图）
    private int type;
    //订单图片上传地址开头标记
    private String orderReceiptUrlStart = "orderReceiptId", payImgUrlStart = "payImgId";
    //是否不收费
    private boolean isFree = false;

    /**
     * Filled by getIntentSuccess; each project bean carries its subjects in getList(), which
     * chooseProjectBack copies into subjectList.
     */
    List<BottomDialogDataBean> intentList = new ArrayList<>();//所有项目数据
    List<BottomDialogDataBean> subjectList = new ArrayList<>();//所有科目数据
    List<BottomDialogDataBean> seasonList = new ArrayList<>();//所有考季数据
    List<BottomDialogDataBean> classTypeList = new ArrayList<>();//班次类型数据
    /**
     * Stays null until the first getClassSuccess, so onClick can tell a request still in flight
     * (null) from a response with no classes (empty).
     */
    List<BottomDialogDataBean> classList;//班次数据
    /**
     * Same null-versus-empty rule as classList, set by getStageSuccess.
     */
    List<BottomDialogDataBean> stageList;//段次数据
    /**
     * Comma-terminated id strings built by getIdString, for example "3,7,"; an empty string means
     * nothing is chosen at that level.
     */
    private String  subjectId = "",seasonId = "",classTypeId = "",classId = "",stageId = "";
    /**
     * Set by left() and right(), the yes/no callbacks registered on resources_type_view, and sent
     * with the order through setOpenClass.
     */
    private boolean isOpenClass = true;

    @Override
    protected void initStatusLayout() {
        // The retry listener is this activity, so an error or network-error view leads back to
        // onRetry.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.continue_add_order_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // Loading stays visible until getSeasonSuccess calls showContent at the end of the load
        // chain.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // The presenter is created in initView, so a retry that arrives before then does nothing.
        if (addOrderPresenter != null){
            statusLayoutManager.showLoading();
            // Restarts the chain getIntentSubject, then getSeasonData, then showContent.
            addOrderPresenter.getIntentSubject();
        }
    }

    @Override
    protected String titleString() {
        // Uses the caller's "title" extra and falls back to the default text when it is missing or
        // empty.
        return TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "继续添加" : getIntent().getStringExtra("title");
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Keyboard handling is enabled on the immersion bar so that the money and remark fields
        // can be edited with the soft keyboard open.
        mImmersionBar.keyboardEnable(true).init();
    }

    @Override
    protected void initData() {
        super.initData();
        // findView has to run first because setCustomerData writes into the views it looks up.
        findView();
        // Class types are built on the device, not fetched, so that picker works without a network
        // response.
        initClassTypeLsit();
        setCustomerData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Creating the presenter and asking for projects here starts the load chain that
        // initStatusLayout's loading view waits on.
        addOrderPresenter = new AddOrderPresenter(this);
        addOrderPresenter.getIntentSubject();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this,msg,statusLayoutManager);
    }

    @Override
    public void showDialog() {
        // Built once on first use and then reused for every later upload or submit.
        if (loadDialog == null){
            loadDialog = new LoadDialog().loadDialog(this,"添加中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void getIntentSuccess(List<BottomDialogDataBean> list) {
        // Seasons are requested only after projects arrive, so when the content appears both lists
        // are filled.
        intentList.clear();
        intentList.addAll(list);
        addOrderPresenter.getSeasonData();
    }

    @Override
    public void getSeasonSuccess(List<BottomDialogDataBean> list) {
        seasonList.clear();
        seasonList.addAll(list);
        // This is the last step of the load chain, which is why the loading view is dismissed
        // here.
        statusLayoutManager.showContent();
    }

    @Override
    public void getStageSuccess(List<BottomDialogDataBean> list) {
        // A fresh list is made on each response so that stageList moves from null to non-null only
        // when data has arrived.
        stageList = new ArrayList<>();
        stageList.addAll(list);
    }

    @Override
    public void getClassSuccess(List<BottomDialogDataBean> list) {
        // Same pattern as getStageSuccess, for the classes of the chosen class type.
        classList = new ArrayList<>();
        classList.addAll(list);
    }

    /**
     * This screen submits through continueAddOrder, whose result comes back in
     * continueAddOrderSuccess.
     */
    @Override
    public void submitSuccess(String msg) {

    }

    @Override
    public void continueAddOrderSuccess(String msg) {
        Util.t(this,msg,CodeUtil.TOAST_SUCCESS);

        // Posts REFRESH_AUDIT_LIST on the default EventBus so that any subscribed list reloads
        // before this screen finishes.
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setCode(CodeUtil.REFRESH_AUDIT_LIST);
        EventBus.getDefault().post(eventBusBean);

        finish();
    }

    @Override
    protected void setListener() {
        super.setListener();
        open_class_date_text.setOnClickListener(this);
        choose_project_text.setOnClickListener(this);
        choose_subject_text.setOnClickListener(this);
        choose_season_text.setOnClickListener(this);
        choose_class_type_text.setOnClickListener(this);
        choose_class_text.setOnClickListener(this);
        choose_stage_text.setOnClickListener(this);
        submit_text.setOnClickListener(this);
        reset_input_text.setOnClickListener(this);
        // This view reports its yes/no choice to left() and right(), which show or hide the
        // open-class section.
        resources_type_view.setOnClick(this);
        give_topic_view.setOnClick();
        //添加订单图片监听
        tvPayImgSee.setOnClickListener(this);
        tvPayImg.setOnClickListener(this);
        tvPayImageEx.setOnClickListener(this);
        tvOrderReceipt.setOnClickListener(this);
        tvOrderReceiptSee.setOnClickListener(this);
        tvOrderReceiptEx.setOnClickListener(this);
        // Watches the paid amount to decide whether the order is free, and therefore whether the
        // image sections and image checks apply.
        money_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field returns early, so clearing the amount keeps whichever isFree
                // value the last non-empty text set.
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                // Zero or below counts as free: "0" hides both image sections and skips the image
                // checks on submit, while "500" shows them and requires both images.
                if (Integer.parseInt(s.toString()) <= 0) {
                    isFree = true;
                    linOrderReceipt.setVisibility(View.GONE);
                    linPayImg.setVisibility(View.GONE);
                } else {
                    isFree = false;
                    linOrderReceipt.setVisibility(View.VISIBLE);
                    linPayImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //选择是否开班
    @Override
    public void left() {
        // The "yes" side: shows the open-class section and marks the order as opening a class.
        open_class_layout.setVisibility(View.VISIBLE);
        isOpenClass = true;
    }

    @Override
    public void right() {
        // The "no" side: hides the open-class section and sends isOpenClass as false.
        open_class_layout.setVisibility(View.GONE);
        isOpenClass = false;
    }

    @Override
    public void onClick(View view) {
        // Every clickable view registered in setListener is routed through this switch by its id.
        switch (view.getId()){
            case R.id.choose_class_text:
                // Class and stage are mutually exclusive: a chosen stage blocks the class picker
                // until a choice higher up clears it.
                if (!TextUtils.isEmpty(choose_stage_text.getText().toString())) {
                    Util.t(this, "已选段次，不能再选班次！", CodeUtil.TOAST_WRAN);
                    return;
                }
                // A class can be picked only after project, subject, season and class type are all
                // filled, because getClassData is keyed on those ids.
                if (!TextUtils.isEmpty(choose_project_text.getText().toString()) &&
                        !TextUtils.isEmpty(choose_subject_text.getText().toString()) &&
                        !TextUtils.isEmpty(choose_season_text.getText().toString()) &&
                        !TextUtils.isEmpty(choose_class_type_text.getText().toString()) ){

                    // Null means getClassSuccess has not yet answered any class-type choice.
                    if (classList == null ){
                        Util.t(this,"正在获取班次数据，请稍后！",CodeUtil.TOAST_WRAN);
                        return;
                    }

                    if (classList.size() == 0){
                        Util.t(this,"没有该班次数据！",CodeUtil.TOAST_WRAN);
                        return;
                    }

                    //选择班次
                    Util.showChooseDialog(choose_class_text,CodeUtil.CHOOSE_CLASS,false,classList,getSupportFragmentManager());

                }else {
                    Util.t(this,"请先选择项目、科目、考季、班次类型！",CodeUtil.TOAST_WRAN);
                }

                break;
            case R.id.choose_class_type_text:
                // Class type is blocked by a chosen stage for the same mutual-exclusion rule.
                if (!TextUtils.isEmpty(choose_stage_text.getText().toString())) {
                    Util.t(this, "已选段次，不能再选班次类型！", CodeUtil.TOAST_WRAN);
                    return;
                }


                // classTypeList always holds the two entries from initClassTypeLsit, so in
                // practice this branch turns on the three text checks.
                if (!TextUtils.isEmpty(choose_project_text.getText().toString()) &&
                        !TextUtils.isEmpty(choose_subject_text.getText().toString()) &&
                        !TextUtils.isEmpty(choose_season_text.getText().toString()) &&
                        classTypeList.size() != 0 ){

                    Util.showChooseDialog(choose_class_type_text,CodeUtil.CHOOSE_CLASS_TYPE,false,classTypeList,getSupportFragmentManager());

                }else {
                    Util.t(this,"请先选择项目、科目、考季！",CodeUtil.TOAST_WRAN);
                }

                break;
            case R.id.choose_project_text:
                // Projects come from getIntentSuccess; if the load chain produced nothing, the
                // picker is refused with an error toast.
                if (intentList != null && intentList.size() != 0 ){
                    Util.showChooseDialog(choose_project_text,CodeUtil.CHOOSE_PROJECT,false,intentList,getSupportFragmentManager());
                }else {
                    Util.t(this,"没有项目数据！", CodeUtil.TOAST_ERROR);
                }
                break;
            case R.id.choose_season_text:
                // Seasons are loaded for all projects at start, but the picker stays locked until
                // project and subject are chosen.
                if (!TextUtils.isEmpty(choose_project_text.getText().toString()) &&
                        !TextUtils.isEmpty(choose_subject_text.getText().toString()) ){

                    if (seasonList != null && seasonList.size() != 0 ){
                        Util.showChooseDialog(choose_season_text,CodeUtil.CHOOSE_SEASON,false,seasonList,getSupportFragmentManager());
                    }else {
                        Util.t(this,"没有考季数据！", CodeUtil.TOAST_ERROR);
                    }

                }else {
                    Util.t(this,"请先选择项目和科目！", CodeUtil.TOAST_WRAN);
                }
                break;
            case R.id.choose_stage_text:
                // A stage is blocked once either a class type or a class is chosen, which mirrors
                // the checks in the class and class-type cases.
                if (!TextUtils.isEmpty(choose_class_type_text.getText().toString()) ||
                        !TextUtils.isEmpty(choose_class_text.getText().toString())) {
                    Util.t(this, "已选班次类型，不能再选段次！", CodeUtil.TOAST_WRAN);
                    return;
                }

                // getStageData is keyed on subject and season, so both must be chosen before the
                // stage list means anything.
                if (!TextUtils.isEmpty(choose_project_text.getText().toString()) &&
                        !TextUtils.isEmpty(choose_subject_text.getText().toString()) &&
                        !TextUtils.isEmpty(choose_season_text.getText().toString()) ){

                    // Null means no stage response has arrived since a season was chosen.
                    if (stageList == null){
                        Util.t(this,"正在获取段次数据，请稍后！",CodeUtil.TOAST_WRAN);
                        return;
                    }

                    if (stageList.size() == 0){
                        Util.t(this,"没有该段次数据！",CodeUtil.TOAST_WRAN);
                        return;
                    }

                    Util.showChooseDialog(choose_stage_text,CodeUtil.CHOOSE_STAGE,false,stageList,getSupportFragmentManager());

                }else {
                    Util.t(this,"请先选择项目、科目、考季！",CodeUtil.TOAST_WRAN);
                }
                break;
            case R.id.choose_subject_text:
                // subjectList is rebuilt from the chosen projects, so it is empty until a project
                // is picked.
                if (!TextUtils.isEmpty(choose_project_text.getText().toString())){

                    if (subjectList != null && subjectList.size() != 0 ){
                        Util.showChooseDialog(choose_subject_text,CodeUtil.CHOOSE_SUBJECT,false,subjectList,getSupportFragmentManager());
                    }else {
                        Util.t(this,"没有科目数据！", CodeUtil.TOAST_ERROR);
                    }

                }else {
                    Util.t(this,"请先选择项目！",CodeUtil.TOAST_WRAN);
                }
                break;
            case R.id.open_class_date_text:
                chooseOpenDate();
                break;
            case R.id.reset_input_text:
                showResetDialog();
                break;
            case R.id.submit_text:
                // Applies only when both amounts are filled: with 300 unpaid, entering 500 is
                // refused while 300 passes; both texts are parsed as whole numbers.
                if (!TextUtils.isEmpty(unreceive_money_text.getText() )
                        && !TextUtils.isEmpty(money_edit.getText())) {
                    int unReceive = Integer.parseInt(unreceive_money_text.getText().toString());
                    int bc = Integer.parseInt(money_edit.getText().toString());
                    if (unReceive < bc) {
                        Util.t(getcontext(), "补交金额不能大于未收金额！", CodeUtil.TOAST_WRAN);
                        return;
                    }
                }
                //如果支付金额为0信息不完整提交
                if (!isFree) {
                    // The null checks cover the state left by sureReset, which sets both lists to
                    // null rather than emptying them.
                    if (orderReceiptList == null || orderReceiptList.size() <= 0) {
                        Util.t(getcontext(), "请选择订单收据！", CodeUtil.TOAST_WRAN);
                        return;
                    }
                    if (payImgList == null || payImgList.size() <= 0) {
                        Util.t(getcontext(), "请选择付款截图", CodeUtil.TOAST_WRAN);
                        return;
                    }
                    //图片上传获取token
                    getToken();
                }else {
                    // A free order is sent with no image keys, so the receipt and payment URLs
                    // stay as empty strings.
                    submit(null);
                }
                break;
            case R.id.tv_order_receipt:
                // type records which list the next selector result belongs to; onActivityResult
                // and writeExternalStorage both read it.
                type = 0;
                getPermission();
                break;
            case R.id.tv_order_receipt_see:
                // The preview shows only the first selected path, so it needs at least one entry.
                if (orderReceiptList == null || orderReceiptList.isEmpty()) {
                    Util.t(this, "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                } else {
                    CustomDialogOrderImg customDialog = new CustomDialogOrderImg(this,
                            orderReceiptList.get(0), getString(R.string.title_receipt));
                    customDialog.show();
                }
                break;
            case R.id.tv_order_receipt_ex:
                // The sample dialog receives a drawable resource id turned into a string, not a
                // file path.
                CustomDialogOrderImg customDialog = new CustomDialogOrderImg(this,
                        String.valueOf(R.drawable.order_receipt_ex),
                        getString(R.string.title_receipt_ex));
                customDialog.show();
                break;
            case R.id.tv_pay_img_ex:
                CustomDialogOrderImg dialog = new CustomDialogOrderImg(this,
                        String.valueOf(R.drawable.pay_img_ex), getString(R.string.title_pay_ex));
                dialog.show();
                break;
            case R.id.tv_pay_img:
                // type 1 routes the coming selector result into payImgList instead of
                // orderReceiptList.
                type = 1;
                getPermission();
                break;
            case R.id.tv_pay_img_see:
                // Same check as the receipt preview, applied to the payment screenshot list.
                if (payImgList == null || payImgList.isEmpty()) {
                    Util.t(this, "请先选择图片！", CodeUtil.TOAST_WRAN);
                    return;
                } else {
                    CustomDialogOrderImg dialogOrderImg = new CustomDialogOrderImg(this,
                            payImgList.get(0), getString(R.string.title_pay));
                    dialogOrderImg.show();
                }
                break;
        }
    }

    /**
     * 提交
     */
    private void submit(List<String> dataList){
        // Builds the request from the current view state and the id fields; dataList holds upload
        // keys, or null for a free order.
        AddOrderBean addOrderBean = new AddOrderBean();
        addOrderBean.setRemark(remark_edit.getText().toString());
        // Left (yes) on the resources view maps to record type 1, right to 2.
        addOrderBean.setRecordType(resources_type_view.getLeftYesOrNo() ? 1 : 2);
        addOrderBean.setClassId(classId);
        addOrderBean.setStageId(stageId);
        addOrderBean.setSubjectId(subjectId);
        // Left (yes) on the topic view maps to 1, right to 0.
        addOrderBean.setIsSentTopic(give_topic_view.getLeftYesOrNo() ? 1 : 0);
        addOrderBean.setCourseExpireDate(open_class_date_text.getText().toString());
        addOrderBean.setReceivedMoney(money_edit.getText().toString());
        // The order id comes from the caller's "id" extra and defaults to 0 when it is absent.
        addOrderBean.setId(getIntent().getIntExtra("id",0));
        addOrderBean.setOpenClass(isOpenClass);

        // Both URLs default to empty so that a free order, or a key list without one of the
        // prefixes, still sends defined values.
        addOrderBean.setReceiptUrl("");
        addOrderBean.setPaymentUrl("");

        // Keys are sorted by the tag prefix that upImgFile put in front of them; when several keys
        // share a prefix, the last one in the list wins.
        if (dataList != null) {
            for (String str : dataList) {
                if (str.startsWith(orderReceiptUrlStart)) {
                    //订单收据地址
                    addOrderBean.setReceiptUrl(str);
                }
                if (str.startsWith(payImgUrlStart)) {
                    //传参支付截图
                    addOrderBean.setPaymentUrl(str);
                }
            }
        }

        //多个uuid
        String uuids = "";
        // pcUUid is always sent as an empty string from this screen.
        addOrderBean.setPcUUid(uuids);

        // The presenter sends the request and reports back through continueAddOrderSuccess.
        addOrderPresenter.continueAddOrder(addOrderBean);

    }

    @Override
    public void backChooseList(int type, List<BottomDialogDataBean> list) {
        // The type constant passed to Util.showChooseDialog in onClick comes back here and picks
        // the matching handler.
        switch (type){
            case CodeUtil.CHOOSE_PROJECT:
                chooseProjectBack(list);
                break;
            case CodeUtil.CHOOSE_SUBJECT:
                chooseSubjectBack(list);
                break;
            case CodeUtil.CHOOSE_SEASON:
                chooseSeasonBack(list);
                break;
            case CodeUtil.CHOOSE_CLASS_TYPE:
                chooseClassTypeBack(list);
                break;
            case CodeUtil.CHOOSE_CLASS:
                chooseClassBack(list);
                break;
            case CodeUtil.CHOOSE_STAGE:
                chooseStageBack(list);
                break;
        }
    }

    /**
     * Choosing a stage clears class type and class, both text and ids, to keep the stage branch
     * exclusive of the class branch.
     */
    private void chooseStageBack(List<BottomDialogDataBean> list) {
        if (list != null) {
            choose_stage_text.setText(getChooseListString(list));

            choose_class_type_text.setText("");
            choose_class_text.setText("");

            classId = "";
            classTypeId = "";
            stageId = getIdString(list);
        }
    }

    /**
     * Choosing a class clears any stage so the two branches stay exclusive.
     */
    private void chooseClassBack(List<BottomDialogDataBean> list) {
        if (list != null){
            choose_class_text.setText(getChooseListString(list));

            choose_stage_text.setText("");
            stageId = "";

            classId = getIdString(list);
        }
    }

    /**
     * A new class type invalidates the chosen class and stage, then asks for the classes of this
     * subject, season and type.
     */
    private void chooseClassTypeBack(List<BottomDialogDataBean> list){
        if (list != null){
            choose_class_type_text.setText(getChooseListString(list));

            choose_class_text.setText("");
            choose_stage_text.setText("");

            classId = "";
            stageId = "";

            classTypeId = getIdString(list);

            // An empty selection skips the request, so classList keeps whatever it held before.
            if (list.size() != 0){
                addOrderPresenter.getClassData(subjectId,seasonId,classTypeId);
            }


        }
    }

    /**
     * A new season clears everything below it and empties the fetched lists in place, so results
     * for the old season cannot be picked.
     */
    private void chooseSeasonBack(List<BottomDialogDataBean> list) {
        if (list != null){
            choose_season_text.setText(getChooseListString(list));

            choose_class_type_text.setText("");
            choose_class_text.setText("");
            choose_stage_text.setText("");

            if (classList != null)
                classList.clear();
            if (stageList != null)
                stageList.clear();

            classTypeId = "";
            classId = "";
            stageId = "";

            seasonId = getIdString(list);

            // With subjectId "3," and seasonId "5,", this requests the stages for those ids; an
            // empty pick sends no request.
            if (list.size() != 0 ){
                addOrderPresenter.getStageData(subjectId,seasonId);
            }

        }
    }

    /**
     * A new subject resets season and everything below it; no request is needed because seasons
     * were loaded at start.
     */
    private void chooseSubjectBack(List<BottomDialogDataBean> list) {
        if (list != null){
            choose_subject_text.setText(getChooseListString(list));

            choose_season_text.setText("");
            choose_class_type_text.setText("");
            choose_class_text.setText("");
            choose_stage_text.setText("");

            if (classList != null)
                classList.clear();
            if (stageList != null)
                stageList.clear();

            seasonId = "";
            classTypeId = "";
            classId = "";
            stageId = "";

            subjectId = getIdString(list);
        }
    }

    /**
     * A new project rebuilds subjectList from the chosen projects' children and resets every
     * choice below project.
     */
    private void chooseProjectBack(List<BottomDialogDataBean> list) {
        if (list != null){
            choose_subject_text.setText("");
            choose_season_text.setText("");
            choose_class_type_text.setText("");
            choose_class_text.setText("");
            choose_stage_text.setText("");

            subjectList.clear();

            if (classList != null)
                classList.clear();
            if (stageList != null)
                stageList.clear();

            subjectId = "";
            seasonId = "";
            classTypeId = "";
            classId = "";
            stageId = "";

            // Subjects are merged across all chosen projects: picking two projects with 2 and 3
            // subjects gives a list of 5.
            for (BottomDialogDataBean bean : list){
                subjectList.addAll(bean.getList());
            }

            choose_project_text.setText(getChooseListString(list));

        }
    }

    /**
     * 获取list集合的id拼接
     * @param list
     * @return
     */
    private String getIdString(List<BottomDialogDataBean> list){
        // Ids 3 and 7 give "3,7,", with a trailing comma; an empty list gives "". This is the form
        // stored in the id fields and passed to the presenter.
        StringBuffer stringBuffer = new StringBuffer();
        for (BottomDialogDataBean bean : list){
            stringBuffer.append(bean.getId() + ",");
        }
        return stringBuffer.toString();
    }

    /**
     * 获取list集合的name拼接
     * @param list
     * @return
     */
    private String getChooseListString(List<BottomDialogDataBean> list){
        // Same joining as getIdString but with names, for display in the choose_* text views.
        StringBuffer stringBuffer = new StringBuffer();
        for (BottomDialogDataBean bean : list){
            stringBuffer.append(bean.getName() + ",");
        }
        return stringBuffer.toString();
    }

    /**
     * 选择开班日期
     */
    private void chooseOpenDate() {
        // The picker is built on first use and kept, so a later open starts from the previously
        // shown state.
        if (openClassDateView == null){
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The allowed range runs from today to the same month and day one year later.
            endDate.set(endDate.get(Calendar.YEAR) + 1,startDate.get(Calendar.MONTH),startDate.get(Calendar.DAY_OF_MONTH));

            openClassDateView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(String date, View v) {
                    // The picker's date string goes into the text view as given, and submit later
                    // sends it through setCourseExpireDate.
                    open_class_date_text.setText(date);
                }
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate,endDate)
                    .setLayoutRes(R.layout.pickerview_custom, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            // The custom layout's buttons drive the picker: confirm calls
                            // returnData and then dismisses, cancel only dismisses.
                            final TextView sureText = v.findViewById(R.id.sure_text);
                            TextView cancelText = v.findViewById(R.id.cancel_text);

                            sureText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openClassDateView.returnData();
                                    openClassDateView.dismiss();
                                }
                            });

                            cancelText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openClassDateView.dismiss();
                                }
                            });
                        }
                    })
                    .isCenterLabel(false)
                    .setDividerColor(getResources().getColor(R.color.color999))
                    .setTextColorCenter(getResources().getColor(R.color.themeColor))
                    .build();
        }
        openClassDateView.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the image selector are handled; a null intent leaves both lists and
        // labels unchanged.
        if (requestCode == CodeUtil.CHOOSE_IMG_REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> images =
                        data.getStringArrayListExtra("select_result");
                // type was set by the button that opened the selector, so the result replaces only
                // that list and marks its button as chosen.
                if (type == 0) {
                    orderReceiptList = images;
                    tvOrderReceipt.setText("已选");
                } else if (type == 1) {
                    payImgList = images;
                    tvPayImg.setText("已选");
                }
            }
        }
    }

    //上传图片
    public void upImgFile(String token, final List<FileBean> fileLists) {
        //修改config参数
        com.qiniu.android.storage.Configuration config = new
                com.qiniu.android.storage.Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)//秒
                .useHttps(true)
                .responseTimeout(60)//秒
                .zone(AutoZone.autoZone)
                .build();

        //存储key
        final List<String> keyList = new ArrayList<>();

        // One upload is started per file, and all of them run asynchronously; keyList is shared by
        // their callbacks, and the callback that brings it up to fileLists.size() submits. With
        // one receipt and one payment image, the second successful callback submits.
        for (FileBean fl : fileLists) {

            final File file = new File(fl.getPath());
            // Returning here stops later files from starting. Uploads already started for earlier
            // files can then never fill keyList to fileLists.size(), so nothing is submitted.
            if (!file.exists()) {
                Util.t(getcontext(), "文件不存在", CodeUtil.TOAST_ERROR);
                hideDialog();
                return;
            }

            //新命名逻辑 type-time-keyTem
            String userTime = new
                    SimpleDateFormat("yyyyMMddHHmmss"). format(new Date(System.currentTimeMillis()));
            // The key has the form tag-yyyyMMddHHmmss-fileName, for example
            // "payImgId-<time>-a.jpg". Starting with the tag lets submit sort returned keys by
            // prefix, and the timestamp separates repeat uploads of the same file name.
            String keyTem = fl.getTag() + "-" + userTime + "-" + file.getName();

            // A new UploadManager is created for each file, all with the same configuration.
            UploadManager uploadManager = new UploadManager(config);
            uploadManager.put(file, keyTem, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A failed upload records no key, closes the dialog and returns before the
                    // count check, so no later callback reaches the count and submits.
                    if (info.isOK()) {
                        LogUtils.i("上传文件成功：" + key);
                        keyList.add(key);
                    } else {
                        Util.t(getcontext(), "上传文件失败", CodeUtil.TOAST_ERROR);
                        hideDialog();
                        return;
                    }
                    //全部上传完毕后再提交
                    if (keyList.size() == fileLists.size()) {
                        // At this point keyList holds one key per file, and submit sorts them by
                        // prefix into the receipt and payment URLs.
                        submit(keyList);
                    }
                }
            }, null);
        }
    }

    //获取token
    public void getToken() {
        // The loading dialog stays up through token fetch and uploads; each failure path below
        // closes it.
        showDialog();
        new MyHttpUtil().getDataNotSame(true, getcontext(),
                "/telemarketing/order/addClassOrder", "/telemarketing/user/get_image_upload_token",
                null, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String t) {
                        try {
                            // optString yields an empty string when the response has no
                            // imageUploadToken.
                            JSONObject obj = new JSONObject(t);
                            final String upToken = obj.optString("imageUploadToken");
                            final List<FileBean> fileLists = new ArrayList<>();
                            // Receipts are added first and then payments, each tagged with its
                            // prefix so that submit can tell the returned keys apart.
                            for (String s : orderReceiptList) {
                                FileBean fileBean = new FileBean();
                                fileBean.setTag(orderReceiptUrlStart);
                                fileBean.setPath(s);
                                fileLists.add(fileBean);
                            }
                            for (String s : payImgList) {
                                FileBean fileBean = new FileBean();
                                fileBean.setTag(payImgUrlStart);
                                fileBean.setPath(s);
                                fileLists.add(fileBean);
                            }
                            upImgFile(upToken, fileLists);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Util.t(getcontext(), "上传失败", CodeUtil.TOAST_ERROR);
                            hideDialog();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Util.t(getcontext(),"上传失败", CodeUtil.TOAST_ERROR);
                        hideDialog();
                    }
                });
    }

    //获取读写权限
    private void getPermission() {
        // Storage read and write permissions are requested together; the outcome comes back to
        // onAllGranted or onDeined.
        new RTPermission.Builder()
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .start(this, this);
    }

    @Override
    public void onAllGranted(String[] permissions) {
        //获取权限成功
        writeExternalStorage();
    }

    @Override
    public void onDeined(String[] permissions) {
        // Denial only shows a warning; the image list and type stay as they were.
        onPermissionDeniedForWriteExternalStorage();
    }

    //获取读写权限相关-------------------------------------------------
    private void writeExternalStorage() {
        // Opens the selector with a maximum of one image and preselects the current list for
        // whichever type the pressing button set.
        startActivityForResult(new Intent(this, ImageSelectorActivity.class).
                        putExtra("max_select_count", 1).
                        putExtra("is_single", false).
                        putStringArrayListExtra("selected",
                                type == 0 ? orderReceiptList : payImgList),
                CodeUtil.CHOOSE_IMG_REQUEST_CODE);
    }

    private void onPermissionDeniedForWriteExternalStorage() {
        Util.t(this, "访问相册权限获取失败，无法选择图片！", CodeUtil.TOAST_WRAN);
    }
    //-----------------------------------------------------------------------

    /**
     * 重置数据
     */
    private void showResetDialog() {
        // The left button (cancel) does nothing; only the right button clears the form through
        // sureReset.
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .view()
                .setText("重置后，该页面数据将清空！","取消","确定","")
                .setClickListener(new CustomDialog.IClickListener() {
                    @Override
                    public void left() {

                    }

                    @Override
                    public void right() {
                        sureReset();
                    }
                })
                .build();
        customDialog.show();
    }

    /**
     * 重置
     */
    private void sureReset() {

        // Restores the defaults: both yes/no views back to yes, every choice text and id cleared,
        // and the image buttons relabelled.
        resources_type_view.setLeftYesNo(true);
        choose_project_text.setText("");
        choose_subject_text.setText("");
        choose_season_text.setText("");
        choose_class_type_text.setText("");
        choose_class_text.setText("");
        choose_stage_text.setText("");
        subjectId = "";
        seasonId = "";
        classTypeId = "";
        classId = "";
        stageId = "";
        give_topic_view.setLeftYesNo(true);
        open_class_date_text.setText("");
        money_edit.setText("");
        // Nulling the lists, not clearing them, is why the submit and preview checks test for null
        // as well as empty.
        payImgList = null;
        orderReceiptList = null;
        tvPayImg.setText("选择");
        tvOrderReceipt.setText("选择");

    }

    /**
     * 班次类型数据初始化
     */
    private void initClassTypeLsit(){
        // Builds exactly two entries: id 0 for "单科班" and id 1 for "非单科班".
        classTypeList.clear();

        for (int i = 0 ; i < 2 ; i ++){
            BottomDialogDataBean bean = new BottomDialogDataBean();
            bean.setId(i);
            bean.setName( i == 0 ? "单科班" : "非单科班");
            classTypeList.add(bean);
        }
    }

    /**
     * 显示客户信息
     */
    private void setCustomerData(){
        // The customer's name, phone and unpaid amount come from intent extras; a missing amount
        // shows as 0.
        name_text.setText(getIntent().getStringExtra("name"));
        phone_text.setText(getIntent().getStringExtra("phone"));
        int unreceive = getIntent().getIntExtra("money",0);
        // The unpaid amount is stored as text and parsed again in the submit check against the
        // entered amount.
        unreceive_money_text.setText("" + unreceive);
    }


    private void findView(){
        // Every view used by the listeners and handlers is looked up here, so this must run before
        // setListener touches them.
        choose_project_text = findViewById(R.id.choose_project_text);
        choose_subject_text = findViewById(R.id.choose_subject_text);
        choose_season_text = findViewById(R.id.choose_season_text);
        choose_class_type_text = findViewById(R.id.choose_class_type_text);
        choose_class_text = findViewById(R.id.choose_class_text);
        choose_stage_text = findViewById(R.id.choose_stage_text);
        submit_text = findViewById(R.id.submit_text);
        resources_type_view = findViewById(R.id.resources_type_view);
        give_topic_view = findViewById(R.id.give_topic_view);
        reset_input_text = findViewById(R.id.reset_input_text);
        open_class_date_text = findViewById(R.id.open_class_date_text);
        money_edit = findViewById(R.id.money_edit);
        remark_edit = findViewById(R.id.remark_edit);
        open_class_layout = findViewById(R.id.open_class_layout);
        name_text = findViewById(R.id.name_text);
        phone_text = findViewById(R.id.phone_text);
        unreceive_money_text = findViewById(R.id.unreceive_money_text);
        //订单图片相关
        tvPayImgSee = findViewById(R.id.tv_pay_img_see);
        tvPayImg = findViewById(R.id.tv_pay_img);
        tvPayImageEx = findViewById(R.id.tv_pay_img_ex);
        tvOrderReceipt = findViewById(R.id.tv_order_receipt);
        tvOrderReceiptSee = findViewById(R.id.tv_order_receipt_see);
        tvOrderReceiptEx = findViewById(R.id.tv_order_receipt_ex);
        linPayImg = findViewById(R.id.lin_pay_img);
        linOrderReceipt = findViewById(R.id.lin_order_receipt);

    }

    @Override
    public Context getcontext() {
        // Returns this activity as the context for toasts and the HTTP helper.
        return this;
    }

    @Override
    protected int titleLayoutId() {
        // Uses the shared title layout, whose text comes from titleString.
        return R.layout.base_title_layout;
    }

}
