/*
 * Shows one customer record passed in through the "bean" extra and lets the user edit the name,
 * pick an intention, claim the customer or put it back. NaughtyCustomerPresenter does the requests
 * and calls back into this activity through the INaughtyView methods. The screen stays in its
 * loading state until the intention list arrives, and then it switches to content. Claim and put
 * back both end in naughtyCustomerSuccess, which sets the NAUGHTY_CUSTOMER_SUCCESS result and
 * closes the screen. The other rows open detail screens with the same id and type extras.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.naughtycustomer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.educate.EducateSituationActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.examresult.ExamResultActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.expandinfo.ExpandInfoActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.orderlist.OrderListActivity;
import com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.trackinfo.TrackInfoActvity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.customdialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class NaughtyCustomerActivity extends BaseActivity implements OnRetryListener, View.OnClickListener, NaughtyCustomerContract.INaughtyView, IChooseBottomBackListener {

    private TextView naughty_customer_text;
    private TextView exam_result_text;
    private TextView expand_info_text;
    private TextView track_info_text;
    private TextView intent_text;
    private EditText name_edit;
    private TextView phone_text;
    private TextView put_back_text;
    private TextView education_text;
    private TextView order_list_text;

    /**
     * Filled from the intent extra in setData; getId and the name and intention change check both
     * read it, so it must be set before any presenter call.
     */
    private HighSeaTableLayoutBean bean;//客户详情
    /**
     * Read from the "type" extra, defaulting to 0; it is passed to every request and to every
     * detail screen.
     */
    private int type;

    private NaughtyCustomerPresenter naughtyCustomerPresenter;
    /**
     * The same list object is handed to the chooser dialog, so getIntentSuccess refills it in
     * place instead of replacing it.
     */
    private List<BottomDialogDataBean> intentList = new ArrayList<>();
    private Dialog loadDialog;
    /**
     * Seeded from the bean's intention in setData and overwritten by backChooseList;
     * naughtyCustomer compares it with the bean to decide whether to save.
     */
    private int intentId = 0;//选中的意向id

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.naughty_customer_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // The loading view stays up until getIntentSuccess calls showContent.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // The presenter is created in initView, so a retry before that does nothing; only the
        // intention list request is repeated, because it is the one that drives the status layout.
        if (naughtyCustomerPresenter != null){
            statusLayoutManager.showLoading();
            naughtyCustomerPresenter.getIntentData();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Binds the views here, because setData and setListener both write to or attach to these
        // fields.
        findView();
    }

    @Override
    protected void initView() {
        super.initView();
        // setData must run before the presenter starts, because getIntentData immediately reads
        // getType, and later calls read getId from the bean.
        setData();
        naughtyCustomerPresenter = new NaughtyCustomerPresenter(this);
        naughtyCustomerPresenter.getIntentData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        exam_result_text.setOnClickListener(this);
        expand_info_text.setOnClickListener(this);
        track_info_text.setOnClickListener(this);
        intent_text.setOnClickListener(this);
        naughty_customer_text.setOnClickListener(this);
        put_back_text.setOnClickListener(this);
        education_text.setOnClickListener(this);
        order_list_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exam_result_text:
                toInfoRemark(ExamResultActivity.class);
                break;
            case R.id.expand_info_text:
                toInfoRemark(ExpandInfoActivity.class);
                break;
            case R.id.track_info_text:
                toInfoRemark(TrackInfoActvity.class);
                break;
            case R.id.intent_text:
                // Opens the chooser on intentList; the activity implements
                // IChooseBottomBackListener, and backChooseList stores the picked entry.
                Util.showChooseDialog(intent_text,0,true,intentList,getSupportFragmentManager());
                break;
            case R.id.naughty_customer_text:
                naughtyCustomer();
                break;
            case R.id.put_back_text:
                // Put back needs confirmation; only the right-hand button starts the request, and
                // the left-hand one does nothing.
                new CustomDialog.Builder(this)
                        .view()
                        .setText("是否确认放回公海？","取消","确定","")
                        .setClickListener(new CustomDialog.IClickListener() {
                            @Override
                            public void right() {
                                if (naughtyCustomerPresenter != null){
                                    naughtyCustomerPresenter.putBack();
                                }
                            }

                            @Override
                            public void left() {

                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.education_text:
                toInfoRemark(EducateSituationActivity.class);
                break;
            case R.id.order_list_text:
                toInfoRemark(OrderListActivity.class);
                break;
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getId() {
        return bean.getId();
    }

    @Override
    public void showDialog() {
        // The dialog is built on first use and reused for later requests.
        if (loadDialog == null){
            loadDialog = new LoadDialog().loadDialog(this,"加载中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this,msg,statusLayoutManager);
    }

    @Override
    public void getIntentSuccess(List<BottomDialogDataBean> list) {
        // Clearing first keeps a retry from adding the entries twice.
        intentList.clear();
        intentList.addAll(list);
        statusLayoutManager.showContent();
    }

    @Override
    public void naughtyCustomerSuccess(String msg) {
        Util.t(this,msg,CodeUtil.TOAST_SUCCESS);
        // Reached after a successful claim and after a successful put back, so the caller gets the
        // same result code either way.
        setResult(CodeUtil.NAUGHTY_CUSTOMER_SUCCESS,new Intent());
        finish();
    }

    /**
     * Every detail screen receives the record id as "id" and the current type as "type".
     */
    private void toInfoRemark(Class<?> cls)
    {
        Intent intent=new Intent(this,cls);
        intent.putExtra("id",bean.getId());
        intent.putExtra("type",type);
        startActivity(intent);
    }

    private void naughtyCustomer() {
        if (naughtyCustomerPresenter != null){
            String nameStr = name_edit.getText().toString();
            // An empty name stops the whole action: nothing is saved and nothing is claimed.
            if (TextUtils.isEmpty(nameStr)){
                Util.t(this,"请输入客户姓名！",CodeUtil.TOAST_ERROR);
                return;
            }
            // Saves only when the name or the intention differs from the bean; for example, if the
            // bean holds intention 3 and the user picked 5, the save is sent with 5 and then the
            // claim; if nothing changed, only the claim is sent, and the claim does not wait for
            // the save's result.
            if (!nameStr.equals(bean.getName()) || intentId != bean.getIntentId()){
                //客户姓名和意向有改动，需要保存到数据库
                naughtyCustomerPresenter.saveCustomerInfo(nameStr,intentId);
            }
            naughtyCustomerPresenter.naughtyCustomer();
        }

    }

    @Override
    protected String titleString() {
        return "淘到客户";
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    public void backChooseList(int position, List<BottomDialogDataBean> lists) {
        // Only the first entry is used; a null or empty list leaves both the text and intentId
        // unchanged.
        if (lists != null && lists.size() != 0){
            intent_text.setText(lists.get(0).getName());
            intentId = lists.get(0).getId();
        }

    }

    private void setData(){
        bean = (HighSeaTableLayoutBean) getIntent().getSerializableExtra("bean");
        // Without the extra, type is 0, which the model treats like any value other than 2.
        type = getIntent().getIntExtra("type",0);
        name_edit.setText(bean.getName());
        intent_text.setText(bean.getIntentName());
        phone_text.setText(bean.getPhone());
        // Matching the bean's intention here means that, if the chooser is never used, the check
        // in naughtyCustomer sees no change.
        intentId = bean.getIntentId();
    }

    private void findView(){
        naughty_customer_text = findViewById(R.id.naughty_customer_text);
        exam_result_text = findViewById(R.id.exam_result_text);
        expand_info_text = findViewById(R.id.expand_info_text);
        track_info_text = findViewById(R.id.track_info_text);
        intent_text = findViewById(R.id.intent_text);
        name_edit = findViewById(R.id.name_edit);
        phone_text = findViewById(R.id.phone_text);
        put_back_text = findViewById(R.id.put_back_text);
        education_text = findViewById(R.id.education_text);
        order_list_text = findViewById(R.id.order_list_text);
    }
}
