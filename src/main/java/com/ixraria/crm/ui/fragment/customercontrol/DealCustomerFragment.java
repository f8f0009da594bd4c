/*
 * Shows a paged, pull-to-refresh list of customers from the path in getUrlAddress, with the same
 * phone and name search as the birthday list. From a row it opens order history, a new order, or
 * the customer's details. Like the birthday screen, it is the view for CustomerControlPresenter,
 * and the shared fields page, phone, name and serach link each request to its result. The next
 * page is worked out from the rows already held, so a failed load needs no roll-back. Details
 * returned from CustomerInfoActivity update their row in place, while a new order reloads the
 * whole list.
 */
package com.ixraria.crm.ui.fragment.customercontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.DealCustomerAdapter;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.customercontrol.addorder.AddOrderActivity;
import com.ixraria.crm.ui.activity.customercontrol.customerinfo.CustomerInfoActivity;
import com.ixraria.crm.ui.activity.customercontrol.historyorder.HistoryOrderActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

public class DealCustomerFragment extends BaseFragment implements OnRetryListener, OnRefreshLoadMoreListener,
        CustomerControlContract.ICustomerView, View.OnClickListener, DealCustomerAdapter.IClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText phone_edit, name_edit;
    private ImageView search_img;

    /**
     * The adapter holds this same list object, so it is only cleared and refilled in place.
     */
    private List<CustomerControlBean> dealList = new ArrayList<>();
    private DealCustomerAdapter controlAdapter;
    private CustomerControlPresenter controlPresenter;
    private int page = 1;

    private Dialog loadDialog;

    /**
     * Sent to the model as its showDialog argument. It becomes true at the first search and is
     * never reset here.
     */
    private boolean byUser = false;

    /**
     * Set by search when a phone or name was typed. It is cleared by retry and by a result that
     * contains rows.
     */
    private boolean serach = false;
    private String phone = "", name = "";

    /**
     * Set only when CustomerInfoActivity is opened, and used to pick the row to update when it
     * returns.
     */
    private int position = -1;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.deal_customer_fragment_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this).build();
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // Retry before initView has made the presenter does nothing. Clearing the fields makes the
        // reload unfiltered, because the getters read them during this request.
        if (controlPresenter != null) {
            serach = false;
            phone_edit.setText("");
            name_edit.setText("");
            page = 1;
            statusLayoutManager.showLoading();
            controlPresenter.getListData();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
    }

    @Override
    protected void initView() {
        // setAdapter uses recyclerView, which findView in initData must already have set.
        super.initView();
        setAdapter();
        controlPresenter = new CustomerControlPresenter(this);
        controlPresenter.getListData();
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    @Override
    public void showMsg(String msg) {
        // Unlike the birthday list, page is not lowered here, because onLoadMore recomputes it
        // from dealList.
        Util.showMsg(getContext(), msg, statusLayoutManager);
        Util.refreshLoadMoreFinish(refreshLayout);
    }

    @Override
    public void showDialog() {
        if (loadDialog == null) {
            // Built once and reused for later searches.
            loadDialog = new LoadDialog().loadDialog(getContext(), "搜索中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public boolean byUser() {
        return byUser;
    }

    @Override
    public String getPhone() {
        // Read on every request, not only on search, and cached so isSearch sees what was actually
        // sent.
        phone = phone_edit.getText().toString();
        return phone;
    }

    @Override
    public String getUserName() {
        name = name_edit.getText().toString();
        return name;
    }

    @Override
    public String getUrlAddress() {
        return "/telemarketing/user/get_deal_user";
    }

    /**
     * An empty page 1 shows the empty view and closes load-more, and a non-empty one replaces the
     * rows and scrolls to the top. A page with fewer than 10 rows closes load-more: 4 rows on page
     * 2 append and stop further loading.
     */
    @Override
    public void getDataSuccess(List<CustomerControlBean> list) {
        if (page == 1) {
            if (list.size() == 0) {
                // Even without a pending search, text that was in the fields at the last request
                // makes the empty view report no search results.
                if (!serach) {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    if (isSearch()) {
                        statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                    } else {
                        statusLayoutManager.showEmptyData(0, "你还没有成交客户！");
                    }
                } else {
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            dealList.clear();
            dealList.addAll(list);
            recyclerView.scrollToPosition(0);
        } else {
            dealList.addAll(list);
        }
        Util.refreshLoadMoreFinish(refreshLayout);
        controlAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();
        if (list.size() < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Reached only when rows arrived; the early return above leaves serach as it was.
        serach = false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        search_img.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only search_img has this listener, so every click that arrives here is a search.
        search();
    }

    private void search() {
        phone = phone_edit.getText().toString();
        name = name_edit.getText().toString();
        // Empty fields make this a plain reload, but it still resets the page and shows the
        // dialog.
        serach = !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name);

        page = 1;
        // Reopens load-more if an earlier short page closed it.
        refreshLayout.resetNoMoreData();
        byUser = true;
        showDialog();
        controlPresenter.getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs even when the presenter is missing. The host must be a BaseActivity, or the cast
        // below throws.
        refreshLayout.resetNoMoreData();
        if (controlPresenter != null) {
            page = 1;
            controlPresenter.getListData();
        }
        ((BaseActivity) getActivity()).hideSoftKeyBoard();
    }

    /**
     * A failed load leaves dealList unchanged, so the next attempt computes the same page again:
     * with 20 rows held it asks for page 3 both times.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (controlPresenter != null) {
            // Next page follows the rows already shown (10 per page, as in getDataSuccess).
            page = dealList.size() / 10 + 1;
            controlPresenter.getListData();
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        controlAdapter = new DealCustomerAdapter(getContext(), dealList);
        recyclerView.setAdapter(controlAdapter);
        controlAdapter.setiClickListener(this);
    }

    /**
     * Type 0 opens order history and expects no result. Type 1 opens AddOrderActivity for a
     * result, and type 2 opens CustomerInfoActivity for a result and records pos. Any other type
     * does nothing.
     */
    @Override
    public void infoOrAddOrder(int type, CustomerControlBean bean, int pos) {
        if (type == 0) {
            Intent intent = new Intent(getContext(), HistoryOrderActivity.class);
            intent.putExtra("userId",bean.getId());
            startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(getContext(), AddOrderActivity.class);
            intent.putExtra("bean", bean);
            intent.putExtra("isEditWechat", false);
            startActivityForResult(intent, CodeUtil.OPEN_SUCCESS_REQUEST_CODE);
        } else if (type == 2) {
            position = pos;
            Intent intent = new Intent(getContext(), CustomerInfoActivity.class);
            intent.putExtra("userId", bean.getId());
            intent.putExtra("isEditWechat", false);
            startActivityForResult(intent, CodeUtil.CUSTOMER_INFO_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // autoRefresh runs onRefresh through the listener, which reloads page 1 with the
            // current field contents.
            if (requestCode == CodeUtil.OPEN_SUCCESS_REQUEST_CODE && data != null) {
                //添加订单返回后刷新一次
                refreshLayout.autoRefresh();
            }
            // The row is updated in place without a refetch. Name, wechat, company and the image
            // flag come from the returned bean when it is present, and progress is only taken when
            // a non-empty string came back.
            if (requestCode == CodeUtil.CUSTOMER_INFO_REQUEST_CODE && data != null) {
                CustomerControlBean bean = dealList.get(position);
                ExpandInfoBean expandInfoBean = (ExpandInfoBean) data.getSerializableExtra("bean");
                if (expandInfoBean != null) {
                    bean.setName(expandInfoBean.getName());
                    bean.setWechat(expandInfoBean.getWechat());
                    bean.setCompany(expandInfoBean.getCompany());
                    bean.setHaveWechatImg(expandInfoBean.isHaveWeChatImg());
                }

                String progress = data.getStringExtra("progress");
                if (!TextUtils.isEmpty(progress)) {
                    bean.setTrackProgress(progress);
                }
                controlAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    private void findView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        phone_edit = findViewById(R.id.phone_edit);
        name_edit = findViewById(R.id.name_edit);
        search_img = findViewById(R.id.search_img);
    }

    /**
     * True when either cached value is non-empty. Both values are refreshed by search and by each
     * request.
     */
    private boolean isSearch() {
        return !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name);
    }
}
