/*
 * Lists exception orders page by page, with pull-to-refresh, load-more and a name and phone
 * search. Refresh, load-more and search all lead to getListData, which posts the current page
 * together with the text of the two edit fields. The shared fields page and serach decide whether
 * a response replaces or extends saleOrderList and which empty message appears. Tapping a row
 * opens either order editing or order details, and coming back from any started activity reloads
 * the list. initView and setListener use the bound view fields, so binding must have happened
 * before them.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.SaleOrderExceptionAdapter;
import com.ixraria.crm.api.BaseCallModel;
import com.ixraria.crm.api.MyStringCallback;
import com.ixraria.crm.api.RequestUtil;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.bean.OrderExceptionBean;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.ui.activity.customercontrol.addorder.AddOrderActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleOrderCustomerExceptionFragment extends BaseFragment implements OnRefreshLoadMoreListener, OnRetryListener, View.OnClickListener {
    private SaleOrderExceptionAdapter saleOrderAdapter;
    private List<OrderExceptionBean.DatasBean> saleOrderList = new ArrayList<>();
    private Dialog loadDialog;
    /**
     * One-based page number; raised before each load-more and rolled back on failure so that page
     * can be requested again.
     */
    private int page = 1;
    /**
     * True only while a search with at least one non-empty field is in flight; it picks the
     * empty-result message and is reset after each successful response.
     */
    private boolean serach = false;
    private int pageSize = 10;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getActivity())
                .contentView(R.layout.sale_order_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        statusLayoutManager.showLoading();
        // Retry restarts from page 1 through onRefresh, which also clears the search fields.
        onRefresh(refreshLayout);
    }

    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.add_order_text)
    TextView addOrderText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void initView() {
        super.initView();

        // The adapter has to exist before the first response arrives, because the success callback
        // calls notifyDataSetChanged on it.
        setAdapter();
        //      开始加载
        onRefresh(refreshLayout);
    }

    public void showDialog() {
        // The dialog is built once and reused for later searches.
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(getActivity(), "搜索中");
        }
        loadDialog.show();
    }

    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    public void getListData(String name, String phone) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Request body holds the trueName and phone filters, which are empty strings when not
            // searching, plus currentPage and pageSize.
            jsonObject.put("trueName", name);
            jsonObject.put("phone", phone);
            jsonObject.put("currentPage", page);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null request means nothing was sent; the else branch below then treats it like a
        // network error.
        PostRequest request = RequestUtil.postRequest(getActivity(), "/telemarketing/order/add", "/telemarketing/order/exception_order_list", jsonObject, true);
        if (request != null) {
            request.execute(new MyStringCallback<BaseCallModel<OrderExceptionBean>>(getActivity()) {
                @Override
                public void onResponseSuccess(Response<BaseCallModel<OrderExceptionBean>> response) {
                    super.onResponseSuccess(response);
                    hideDialog();
                    Util.refreshLoadMoreFinish(refreshLayout);
                    statusLayoutManager.showContent();
                    List<OrderExceptionBean.DatasBean> datas = response.body().getData().getDatas();
                    // Page 1 replaces the list and scrolls to the top, so a search that returns 4
                    // rows shows just those 4 in place of, say, 30 earlier rows; later pages
                    // append.
                    if (page == 1) {
                        // An empty first page shows the empty view, with one message for a plain
                        // load and another for a search.
                        if (datas.isEmpty()) {
                            if (!serach) {
                                statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                            } else {
                                statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                            }
                        } else {
                            saleOrderList.clear();
                            saleOrderList.addAll(datas);
                        }
                        recyclerView.scrollToPosition(0);
                    } else {
                        saleOrderList.addAll(datas);
                    }
                    saleOrderAdapter.notifyDataSetChanged();
                    // A short page ends paging, for example 7 items with pageSize 10. Load-more
                    // stays off until onRefresh or search calls resetNoMoreData.
                    if (datas.size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    serach = false;
                }

                @Override
                public void onResponseError(int code, String msg, BaseCallModel<OrderExceptionBean> model) {
                    super.onResponseError(code, msg, model);
                    hideDialog();
                    Util.refreshLoadMoreFinish(refreshLayout);
                    // Undoes the increment from onLoadMore: a failed page 3 sets page back to 2,
                    // so the next load-more asks for page 3 again.
                    if (page > 1) {
                        page--;
                    }
                    Util.showMsg(getActivity(), msg, statusLayoutManager);
                }
            });
        } else {
            Util.refreshLoadMoreFinish(refreshLayout);
            if (page > 1) {
                page--;
            }
            Util.showMsg(getActivity(), "网络异常，请检查网络！", statusLayoutManager);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        addOrderText.setOnClickListener(this);
        searchImg.setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Turns load-more back on in case an earlier short page had switched it off.
        refreshLayout.resetNoMoreData();
        serach = false;
        // Pull-to-refresh drops any search: the fields are emptied before they are read below, so
        // the request carries empty filters.
        nameEdit.setText("");
        phoneEdit.setText("");
        page = 1;
        getListData(nameEdit.getText().toString(), phoneEdit.getText().toString());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page keeps whatever filters are still typed in the edit fields.
        page++;
        getListData(nameEdit.getText().toString(), phoneEdit.getText().toString());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_img:
                search();
                break;
            case R.id.add_order_text:
                Util.t(getActivity(), "请到客户控制台进行下单！", CodeUtil.TOAST_WRAN);
                break;
        }
    }

    private void search() {
        // serach becomes true when either field has text; with both empty this acts as a plain
        // reload from page 1, but with the loading dialog shown.
        serach = !TextUtils.isEmpty(phoneEdit.getText().toString()) || !TextUtils.isEmpty(nameEdit.getText().toString());
        refreshLayout.resetNoMoreData();
        page = 1;
        showDialog();
        getListData(nameEdit.getText().toString(), phoneEdit.getText().toString());
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        saleOrderAdapter = new SaleOrderExceptionAdapter(saleOrderList);
        saleOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row bean is taken from the adapter's data at the tapped position; both
                // targets receive its id.
                OrderExceptionBean.DatasBean bean = saleOrderAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_edit:
                        Intent intent = new Intent(getContext(), AddOrderActivity.class);
                        // Editing passes an empty CustomerControlBean along with the order id and
                        // isEdit true, and is started for a result so the list reloads on return.
                        intent.putExtra("bean", new CustomerControlBean());
                        intent.putExtra("courseOrderId", bean.getId());
                        intent.putExtra("isEdit", true);
                        startActivityForResult(intent, CodeUtil.OPEN_SUCCESS_REQUEST_CODE);
                        break;
                    case R.id.order_detail_text:
                        Intent intent1 = new Intent(getActivity(), OrderDetailActivity.class);
                        // The detail screen gets type 0 together with the order id.
                        intent1.putExtra("type", 0);
                        intent1.putExtra("id", bean.getId());
                        startActivity(intent1);
                        break;
                }
            }
        });
        recyclerView.setAdapter(saleOrderAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return reloads the list, whatever the request or result code; autoRefresh triggers
        // onRefresh through the listener set in setListener, so search filters are cleared as
        // well.
        refreshLayout.autoRefresh();
    }
}
