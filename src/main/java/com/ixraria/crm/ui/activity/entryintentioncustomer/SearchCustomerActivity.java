/*
 * Looks up a customer by an 11-digit phone number and then shows one of two panels, chosen by the
 * state the server returns. For state 0 it fills an entry form and loads its three pick lists and
 * a day count through the presenter in a fixed chain: intent, then high sea, then source, then
 * WeChat day. Each success callback starts the next request, and one loading dialog stays up until
 * the chain ends. For state 1 it pages through that customer's history orders, ten per request,
 * and the refresh layout drives the shared page counter. Choices made in the bottom dialogs come
 * back through backChooseList and are kept as ids that sure() sends with the form.
 */
package com.ixraria.crm.ui.activity.entryintentioncustomer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.SearchCustomerOrderAdapter;
import com.ixraria.crm.api.BaseCallModel;
import com.ixraria.crm.api.MyStringCallback;
import com.ixraria.crm.api.RequestUtil;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EntryIntentBean;
import com.ixraria.crm.bean.SearchCustomerBean;
import com.ixraria.crm.bean.SearchCustomerOrderBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the view for the entry presenter and as the receiver of bottom-dialog choices, so
 * presenter results and dialog selections both land in this instance's fields.
 */
public class SearchCustomerActivity extends BaseActivity implements OnRefreshLoadMoreListener, EntryInetentionContract.IEntryView, IChooseBottomBackListener {
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    AutoCompleteTextView etPhone;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.choose_intent_text)
    TextView chooseIntentText;
    @BindView(R.id.choose_high_sea_text)
    TextView chooseHighSeaText;
    @BindView(R.id.choose_source_text)
    TextView chooseSourceText;
    @BindView(R.id.customer_name_edit)
    EditText customerNameEdit;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.lin_add)
    LinearLayout linAdd;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lin_recycler)
    LinearLayout linRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_bac_top)
    ImageView ivBacTop;

    /**
     * Result of the last phone lookup; null until the first search succeeds, which is why the
     * refresh and load-more handlers check it before requesting.
     */
    private SearchCustomerBean customerBean;
    private Dialog loadDialog;
    private EntryInetentionPresenter entryInetentionPresenter;
    /**
     * Option lists shown by the three choose dialogs; the presenter callbacks refill them in
     * place, so a dialog always gets the latest response.
     */
    private List<BottomDialogDataBean> intentList = new ArrayList<>();
    private List<BottomDialogDataBean> highSeaList = new ArrayList<>();
    private List<BottomDialogDataBean> sourceList = new ArrayList<>();

    /**
     * Ids of the current choices, 0 when nothing is chosen; setChooseText and the high-sea preset
     * write them, and sure() sends them as they stand.
     */
    private int intentId = 0;
    private int highSeaId = 0;
    private int sourceId = 0;

    private SearchCustomerOrderAdapter mAdapter;
    private List<SearchCustomerOrderBean.DatasBean> newsList;
    /**
     * One-based page of the history list; onRefresh resets it to 1, onLoadMore raises it before
     * requesting, and a failed load rolls it back.
     */
    private int page = 1;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_search_customer)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this);
        newsList = new ArrayList<>();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Both gestures start disabled because there is no customer to page yet; only a state 1
        // search result turns them on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        mAdapter = new SearchCustomerOrderAdapter(newsList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view in place of rows when the history list is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_data_layout_search_customer, recyclerView, false);
        view.setOnClickListener(v -> {

        });
        mAdapter.setEmptyView(view);
        // The scroll-change listener used here needs API 23, so older devices never show the
        // back-to-top button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Show the back-to-top button once scrolled past 1.5 screen heights
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // With a 2000-pixel screen the button appears once scrollY passes 3000 and hides
                // again below it.
                if (scrollY > (ScreenUtils.getScreenHeight() * 1.5)) {
                    ivBacTop.setVisibility(View.VISIBLE);
                } else {
                    ivBacTop.setVisibility(View.GONE);
                }
            });
        }
        entryInetentionPresenter = new EntryInetentionPresenter(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A child click on a history row opens its order detail with type 6 and the row's id, read
        // from the adapter's current data so the position matches what is displayed.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(SearchCustomerActivity.this, OrderDetailActivity.class);
            intent.putExtra("type", 6);
            intent.putExtra("id",mAdapter.getData().get(position).getId());
            startActivity(intent);
        });
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "客户检索";
    }

    /**
     * Posts the phone from the input box; on success it shows whichever of name, phone and
     * high-sea text are non-empty, then branches on the customer's state.
     */
    public void getSearchData() {
        showDialog();
        JSONObject object = new JSONObject();

        try {

            object.put("phone", etPhone.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
            hideDialog();
            Util.t(SearchCustomerActivity.this, "获取数据失败", CodeUtil.TOAST_NOMAL);
        }
        RequestUtil.postRequest(SearchCustomerActivity.this, "/telemarketing/user/select", "/telemarketing/user/by_phone", object, true).execute(new MyStringCallback<BaseCallModel<SearchCustomerBean>>(SearchCustomerActivity.this) {
            // Set when the form's option chain starts, so onFinish leaves the loading dialog open
            // for getWechatDaySuccess to close instead of closing it between requests.
            private boolean optionsLoading;

            @Override
            public void onFinish() {
                super.onFinish();
                if (!optionsLoading) {
                    hideDialog();
                }
            }

            @Override
            public void onResponseSuccess(Response<BaseCallModel<SearchCustomerBean>> response) {
                super.onResponseSuccess(response);
                customerBean = response.body().getData();
                if (!TextUtils.isEmpty(customerBean.getName())) {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(customerBean.getName());
                } else {
                    tvName.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(customerBean.getPhone())) {
                    tvPhone.setVisibility(View.VISIBLE);
                    tvPhone.setText(customerBean.getPhone());
                } else {
                    tvPhone.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(customerBean.getHighSeas())) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(customerBean.getHighSeas());
                } else {
                    tvDesc.setVisibility(View.GONE);

                }
                // State 0 shows the add form, prefilled with the found name when there is one,
                // starts the option chain and hides the list panel.
                if (customerBean.getState() == 0) {
                    if (!TextUtils.isEmpty(customerBean.getName())) {
                        customerNameEdit.setText(customerBean.getName());
                    }
                    refreshLayout.setEnableLoadMore(false);
                    refreshLayout.setEnableRefresh(false);
                    optionsLoading = true;
                    showDialog();
                    entryInetentionPresenter.getIntentionData("/telemarketing/user/select");
                    linAdd.setVisibility(View.VISIBLE);
                    linRecycler.setVisibility(View.GONE);
                } else if (customerBean.getState() == 1) {
                    page = 1;
                    linAdd.setVisibility(View.GONE);
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                    getListData(customerBean.getUserId() + "");
                }
            }

            @Override
            public void onResponseError(int code, String error, BaseCallModel<SearchCustomerBean> result) {
                super.onResponseError(code, error, result);
                Util.t(SearchCustomerActivity.this, error, CodeUtil.TOAST_ERROR);
            }
        });
    }

    @Override
    public void showMsg(String msg) {
        // Besides showing the message, it closes the dialog and ends any refresh or load-more in
        // progress, so a reported message does not leave the screen busy.
        Util.showMsg(this, msg, statusLayoutManager);
        hideDialog();
        Util.refreshLoadMoreFinish(refreshLayout);
    }

    @Override
    public void showDialog() {
        // Created once and reused, so repeated searches show the same dialog instead of stacking
        // new ones.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "加载中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void getIntentDataSuccess(List<BottomDialogDataBean> bottomDialogDataBeans) {
        intentList.clear();
        intentList.addAll(bottomDialogDataBeans);
        // Chains to the high-sea request; the order intent, high sea, source, day is kept because
        // each success starts the next request.
        entryInetentionPresenter.getHideSeaData("/telemarketing/user/select");
    }

    @Override
    public void getHighSeaSuccess(List<BottomDialogDataBean> bottomDialogDataBeans) {
        highSeaList.clear();
        highSeaList.addAll(bottomDialogDataBeans);
        // The customer's high sea, when the staff member has it, is preset as the choice.
        highSeaId = 0;
        chooseHighSeaText.setText("");
        for(BottomDialogDataBean bean:bottomDialogDataBeans){
            // A match by id presets the customer's current high sea; with no match the id stays 0
            // and the text empty. customerBean is already set here because the search assigns it
            // before the chain starts.
            if(bean.getId()==customerBean.getHighSeasId()){
                chooseHighSeaText.setText(customerBean.getHighSeas());
                highSeaId = bean.getId();
            }
        }
        entryInetentionPresenter.getSource("/telemarketing/user/select");
    }

    @Override
    public void getSourceSuccess(List<BottomDialogDataBean> bottomDialogDataBeans) {
        sourceList.clear();
        sourceList.addAll(bottomDialogDataBeans);
        entryInetentionPresenter.getWechatDay("/telemarketing/user/select");
    }

    @Override
    public void getWechatDaySuccess(Integer day) {
        // The day count from the server is the only variable part of the tip.
        String text = "*注：导入后请在" + day + "天内完善客户微信号+微信截图，否则该客户会自动释放此页面单个录入或者批量录入的客户都会到自己的意向客户里";
        tipText.setText(text);
        // End of the option chain: the form is ready, so the dialog kept open since the search is
        // closed here.
        statusLayoutManager.showContent();
        hideDialog();
    }

    @Override
    public void addSureSuccess(String msg) {
        hideDialog();
        Util.t(getcontext(), msg, CodeUtil.TOAST_SUCCESS);
        // Searches again with the same number so the panels reflect what the server now returns
        // for it after the add.
        etPhone.setText(etPhone.getText().toString());
        getSearchData();
    }


    /**
     * Requests one page of ten history orders for the given user id at the current page value, so
     * callers must set page first.
     */
    public void getListData(String userId) {
        showDialog();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("currentPage", page);
            object.put("pageSize", 10);

        } catch (JSONException e) {
            e.printStackTrace();
            Util.t(SearchCustomerActivity.this, "获取数据失败", CodeUtil.TOAST_NOMAL);
            hideDialog();
        }
        RequestUtil.postRequest(SearchCustomerActivity.this, "/telemarketing/user/select", "/telemarketing/order/get_user_history_order", object, true)
                .execute(new MyStringCallback<BaseCallModel<SearchCustomerOrderBean>>(SearchCustomerActivity.this) {
                    // Marks a successful response so that onFinish can tell a failed page from a
                    // completed one.
                    private boolean loaded;

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // A failed load-more gives the page back: if page 3 fails, the counter
                        // returns to 2 and the next load-more asks for 3 again. Page 1 is never
                        // lowered.
                        if (!loaded && page > 1) {
                            page = page - 1;
                        }
                        hideDialog();
                        Util.refreshLoadMoreFinish(refreshLayout);
                        Util.refreshLoadMoreFinish(refreshLayout);
                    }

                    @Override
                    public void onResponseSuccess(Response<BaseCallModel<SearchCustomerOrderBean>> response) {
                        super.onResponseSuccess(response);
                        loaded = true;
                        linRecycler.setVisibility(View.VISIBLE);
                        hideDialog();
                        List<SearchCustomerOrderBean.DatasBean> datas = response.body().getData().getDatas();
                        // An empty first page replaces the list so the adapter's empty view shows;
                        // an empty later page keeps the existing rows and stops further load-more.
                        if (datas == null || datas.size() == 0) {
                            if (page == 1) {
                                newsList = datas;
                                mAdapter.setNewData(newsList);
                            } else {
                                Util.t(SearchCustomerActivity.this, "没有数据了", CodeUtil.TOAST_NOMAL);
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // Page 1 replaces the rows; later pages are appended to the same list
                            // before it is handed back to the adapter.
                            if (page == 1) {
                                newsList = datas;
                                mAdapter.setNewData(newsList);
                            } else {
                                newsList.addAll(datas);
                                mAdapter.setNewData(newsList);
                            }
                        }

                    }

                    @Override
                    public void onResponseError(int code, String error, BaseCallModel<SearchCustomerOrderBean> result) {
                        super.onResponseError(code, error, result);
                        hideDialog();
                        Util.t(SearchCustomerActivity.this, error, CodeUtil.TOAST_ERROR);
                    }
                });
    }

    @OnClick({R.id.tv_search, R.id.choose_intent_text, R.id.choose_high_sea_text, R.id.choose_source_text, R.id.tv_add, R.id.iv_bac_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:

                String phoneText = etPhone.getText().toString();
                // Accepts only 11 characters starting with 1; a 10-character entry, for example,
                // gets a warning and no request is sent.
                if (phoneText.length() != 11 || !phoneText.startsWith("1")) {
                    Util.t(this, "手机号输入有误", CodeUtil.TOAST_WRAN);
                    return;
                }

                getSearchData();
                break;
            case R.id.choose_intent_text:

                // Each choose dialog gets its current option list and a type code; the chosen
                // items return through backChooseList with that same code.
                Util.showChooseDialog(chooseIntentText, CodeUtil.CHOOSE_INTENT, true, intentList, getSupportFragmentManager());
                break;
            case R.id.choose_high_sea_text:

                Util.showChooseDialog(chooseHighSeaText, CodeUtil.CHOOSE_HIGH_SEA, true, highSeaList, getSupportFragmentManager());
                break;
            case R.id.choose_source_text:

                Util.showChooseDialog(chooseSourceText, CodeUtil.CHOOSE_SOURCE, true, sourceList, getSupportFragmentManager());
                break;
            case R.id.tv_add:
                sure();
                break;
            case R.id.iv_bac_top:
                // Stopping any fling first keeps it from fighting the smooth scroll back to the
                // top.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    /**
     * Builds the new customer from the name box, the phone shown by the lookup (not the search
     * box) and the three chosen ids, each 0 where none was picked.
     */
    private void sure() {
        EntryIntentBean entryIntentBean = new EntryIntentBean();
        entryIntentBean.setName(customerNameEdit.getText().toString());
        entryIntentBean.setPhone(tvPhone.getText().toString());
        entryIntentBean.setHighSeasId(highSeaId);
        entryIntentBean.setDateSourceId(sourceId);
        entryIntentBean.setIntentionId(intentId);
        entryInetentionPresenter.sure(entryIntentBean, "/telemarketing/user/select");
    }

    @Override
    public void backChooseList(int type, List<BottomDialogDataBean> list) {
        switch (type) {
            case CodeUtil.CHOOSE_HIGH_SEA:
                highSeaId = setChooseText(chooseHighSeaText, list);
                break;
            case CodeUtil.CHOOSE_INTENT:
                intentId = setChooseText(chooseIntentText, list);
                break;
            case CodeUtil.CHOOSE_SOURCE:
                sourceId = setChooseText(chooseSourceText, list);
                break;
        }
    }

    /**
     * Uses only the first item of the selection: its name becomes the label and its id the result.
     * A null or empty selection clears the label and returns 0.
     */
    private int setChooseText(TextView textView, List<BottomDialogDataBean> list) {
        int result;
        if (list == null || list.size() == 0) {

            textView.setText("");
            result = 0;
        } else {
            textView.setText(list.get(0).getName());
            result = list.get(0).getId();
        }
        return result;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is raised before the request; if the request fails, getListData's onFinish
        // lowers it again.
        page = page + 1;
        if (customerBean != null) {
            getListData(customerBean.getUserId() + "");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears the no-more-data state set by an empty later page, so load-more works again after
        // a refresh.
        refreshLayout.resetNoMoreData();
        page = 1;
        if (customerBean != null) {
            getListData(customerBean.getUserId() + "");
        }
    }

    @Override
    public Context getcontext() {
        return this;
    }
}
