/*
 * Screen where a user enters one intention customer: a name, a phone number and three choices
 * picked from bottom dialogs. On start it loads the choice lists in a fixed chain: intention, then
 * high sea, then source, then the WeChat day count. Each success callback stores its list and asks
 * the presenter for the next one, and only the last step switches the status layout from loading
 * to content. Picks come back through backChooseList, which stores their ids. The confirm button
 * packs the fields into an EntryIntentBean for the presenter to validate and submit, and a
 * successful submit closes the screen.
 */
package com.ixraria.crm.ui.activity.entryintentioncustomer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraria.crm.R;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EntryIntentBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

public class EntryInetentionCustomerActicity extends BaseActivity implements OnRetryListener, EntryInetentionContract.IEntryView, View.OnClickListener, IChooseBottomBackListener {

    /**
     * Options for the three pickers. The load callbacks fill these lists in place, so
     * showChooseDialog always receives the same list objects.
     */
    private List<BottomDialogDataBean> intentList = new ArrayList<>();
    private List<BottomDialogDataBean> highSeaList = new ArrayList<>();
    private List<BottomDialogDataBean> sourceList = new ArrayList<>();
    private TextView choose_intent_text, choose_high_sea_text, choose_source_text, sure_text, tip_text;
    private EditText customer_name_edit, phone_edit;
    private EntryInetentionPresenter entryInetentionPresenter;
    private Dialog loadDialog;
    /**
     * Ids of the current picks. 0 means nothing is picked: setChooseText returns 0 for an empty
     * choice, and the model refuses 0 on submit.
     */
    private int intentId = 0, highSeaId = 0, sourceId = 0;

    @Override
    protected void initStatusLayout() {
        // Builds the status layout with one view per state and this activity as retry listener. It
        // stays in loading until getWechatDaySuccess shows the content.
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.entry_inetention_customer_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();

        // 开始设置为加载中状态
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // Retry does nothing before initView has created the presenter. Otherwise it goes back to
        // loading and restarts the whole chain from its first request, so a failure at any step
        // reloads every list.
        if (entryInetentionPresenter != null) {
            statusLayoutManager.showLoading();
            entryInetentionPresenter.getIntentionData("/telemarketing/user/intention_user_add");
        }
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        Window window = getWindow();
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(Color.WHITE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Binds the views. setListener, sure and getWechatDaySuccess dereference these fields, so
        // this must have run before them.
        findView();
    }

    @Override
    protected void initView() {
        super.initView();
        entryInetentionPresenter = new EntryInetentionPresenter(this);
        // Starts the load chain. The later requests are issued one after another from the success
        // callbacks below.
        entryInetentionPresenter.getIntentionData("/telemarketing/user/intention_user_add");
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this, msg, statusLayoutManager);
    }

    @Override
    public void showDialog() {
        // The loading dialog is created once and reused for later submits.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "录入中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void getIntentDataSuccess(List<BottomDialogDataBean> list) {
        // Clearing and then adding keeps the same list instance, so a retry replaces the old
        // options instead of appending to them.
        intentList.clear();
        intentList.addAll(list);
        // Next link of the chain: high-sea data is requested only after intention data has
        // arrived.
        entryInetentionPresenter.getHideSeaData("/telemarketing/user/intention_user_add");
    }

    @Override
    public void getHighSeaSuccess(List<BottomDialogDataBean> list) {
        highSeaList.clear();
        highSeaList.addAll(list);
        entryInetentionPresenter.getSource("/telemarketing/user/intention_user_add");
    }

    @Override
    public void getSourceSuccess(List<BottomDialogDataBean> list) {
        sourceList.clear();
        sourceList.addAll(list);
        entryInetentionPresenter.getWechatDay("/telemarketing/user/intention_user_add");
    }

    @Override
    public void getWechatDaySuccess(Integer wechatDay) {
        // Reaching this callback ends the load chain, so the content replaces the loading view
        // once the notice text holds the day count.
        tip_text.setText("*注：导入后请在" + wechatDay + "天内完善客户微信号+微信截图，否则该客户会自动释放" +
                "此页面单个录入或者批量录入的客户都会到自己的意向客户里");
        statusLayoutManager.showContent();
    }

    @Override
    protected void setListener() {
        super.setListener();
        choose_intent_text.setOnClickListener(this);
        choose_high_sea_text.setOnClickListener(this);
        choose_source_text.setOnClickListener(this);
        sure_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_intent_text:
                // The CodeUtil type code passed here is what backChooseList receives to tell which
                // picker answered.
                Util.showChooseDialog(choose_intent_text, CodeUtil.CHOOSE_INTENT, true, intentList, getSupportFragmentManager());
                break;
            case R.id.choose_high_sea_text:
                Util.showChooseDialog(choose_high_sea_text, CodeUtil.CHOOSE_HIGH_SEA, true, highSeaList, getSupportFragmentManager());
                break;
            case R.id.choose_source_text:
                Util.showChooseDialog(choose_source_text, CodeUtil.CHOOSE_SOURCE, true, sourceList, getSupportFragmentManager());
                break;
            case R.id.sure_text:
                sure();
                break;
        }
    }

    /**
     * Collects the input as it stands. Checks for unpicked ids, an empty name and the phone format
     * all happen in the model, not here.
     */
    private void sure() {
        EntryIntentBean bean = new EntryIntentBean();
        bean.setName(customer_name_edit.getText().toString());
        bean.setPhone(phone_edit.getText().toString());
        bean.setHighSeasId(highSeaId);
        bean.setDateSourceId(sourceId);
        bean.setIntentionId(intentId);
        entryInetentionPresenter.sure(bean, "/telemarketing/user/intention_user_add");
    }

    @Override
    public void addSureSuccess(String msg) {
        // Success path of a submit: the dialog opened by the presenter is closed here, because the
        // presenter hides it only on failure.
        hideDialog();
        Util.t(getcontext(), msg, CodeUtil.TOAST_SUCCESS);
        finish();
    }

    @Override
    public void backChooseList(int type, List<BottomDialogDataBean> list) {
        // Each type code stores the returned id in its own field, and unknown codes change
        // nothing.
        switch (type) {
            case CodeUtil.CHOOSE_HIGH_SEA:
                highSeaId = setChooseText(choose_high_sea_text, list);
                break;
            case CodeUtil.CHOOSE_INTENT:
                intentId = setChooseText(choose_intent_text, list);
                break;
            case CodeUtil.CHOOSE_SOURCE:
                sourceId = setChooseText(choose_source_text, list);
                break;
            default:
                break;
        }
    }

    /**
     * Only the first item of the returned list counts: its name goes into the text view and its id
     * is returned. For a null or empty list the text is cleared and 0 is returned. For example,
     * clearing the intention pick resets intentId to 0, so a later submit is refused.
     */
    private int setChooseText(TextView tv, List<BottomDialogDataBean> list) {
        if (list == null || list.size() == 0) {
            tv.setText("");
            return 0;
        } else {
            tv.setText(list.get(0).getName());
            return list.get(0).getId();
        }
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "录入意向客户";
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    private void findView() {
        choose_intent_text = findViewById(R.id.choose_intent_text);
        choose_high_sea_text = findViewById(R.id.choose_high_sea_text);
        choose_source_text = findViewById(R.id.choose_source_text);
        sure_text = findViewById(R.id.sure_text);
        customer_name_edit = findViewById(R.id.customer_name_edit);
        phone_edit = findViewById(R.id.phone_edit);
        tip_text = findViewById(R.id.tip_text);
    }

    @Override
    public Context getcontext() {
        return this;
    }
}
