/*
 * Shows a paged, filterable list of abnormal team orders. The filters (company name, school, check
 * state and an optional order number) live in fields; getSearchBean packs them for the presenter.
 * getTeamOrderListSuccess or showMsg then apply the result to teamList, the adapter, the refresh
 * layout and the status layout. The page field is the shared cursor: refresh, search, retry and
 * external reloads reset it to 1, load-more raises it, and a failure rolls it back. Dialog
 * selections and reload requests arrive as EventBus events, so the fragment registers in initData
 * and unregisters in onDestroy.
 */
package com.ixraria.crm.ui.fragment.abnormalorder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.AbnormalTeamAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.EventProvider;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AbnormalTeamOrderFragment extends BaseFragment implements OnRetryListener, AbnormalOrderContract.IAbnomalView,
        View.OnClickListener, OnRefreshLoadMoreListener {

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private EditText company_name_edit;

    private ImageView search_img;

    private TextView choose_school_text;

    private TextView choose_check_status_text;

    private AbnormalTeamAdapter abnormalTeamAdapter;

    /**
     * The 1-based page sent with the next request.
     */
    private int page = 1;

    private AbnormalOrderPresenter abnormalOrderPresenter;

    private Dialog loadDialog;

    private List<BottomDialogDataBean> schoolList = new ArrayList<>();

    private List<BottomDialogDataBean> checkList = new ArrayList<>();

    private List<OrderBean> teamList = new ArrayList<>();

    /**
     * -1 means no choice is made; setChooseText also returns -1 when a selection is cleared.
     */
    private int schoolId = -1;

    private int checkState = -1;

    /**
     * Passed to the model through the search bean. It becomes true at the first explicit search
     * and is never set back to false here.
     */
    private boolean byUser = false;

    /**
     * Set when an explicit search starts with at least one filter filled in. It chooses the
     * empty-data message for page 1 and is cleared after a non-empty result.
     */
    private boolean serach = false;

    private String companyName = "";

    private String orderNumber;

    /**
     * Must equal the pageSize of 10 that the model sends, because a shorter page is taken as the
     * last one.
     */
    private int pageSize = 10;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.abnormal_team_order_fragment_layout)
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
        // Retry clears the school, check-state and company filters and reloads page 1 from the
        // loading view; orderNumber and byUser are kept.
        serach = false;
        schoolId = -1;
        checkState = -1;
        choose_school_text.setText("");
        choose_check_status_text.setText("");
        company_name_edit.setText("");
        page = 1;
        statusLayoutManager.showLoading();
        abnormalOrderPresenter.getTeamOrderList();
    }

    @Override
    protected void initData() {
        super.initData();
        // findView fills the view fields that setAdapter in initView and setListener rely on.
        findView();
        getSchoolCheckList();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        // Created just before the first request. onRefresh, onLoadMore and receiveMs check it for
        // null before using it.
        abnormalOrderPresenter = new AbnormalOrderPresenter(this);
        abnormalOrderPresenter.getTeamOrderList();
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(getContext(), msg, statusLayoutManager);
        Util.refreshLoadMoreFinish(refreshLayout);
        // Undoes the increment made by onLoadMore, so the failed page is asked for again next
        // time; e.g. a failed load of page 3 leaves page at 2. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showDialog() {
        // The dialog is built once and reused for later searches.
        if (loadDialog==null){
            loadDialog = new LoadDialog().loadDialog(getContext(),"搜索中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public SearchConditionBean getSearchBean() {
        SearchConditionBean searchConditionBean = new SearchConditionBean();
        searchConditionBean.setByUser(byUser);
        searchConditionBean.setPage(page);
        // Also copies the edit text into companyName, so isSearch sees the text used by the latest
        // request.
        searchConditionBean.setName(companyName = company_name_edit.getText().toString());
        searchConditionBean.setSchoolId(schoolId);
        searchConditionBean.setCheckState(checkState);
        searchConditionBean.setOrderNumber(orderNumber);
        return searchConditionBean;
    }

    @Override
    public void getCustomerListSuccess(List<OrderBean> list) {

    }

    @Override
    public void getTeamOrderListSuccess(List<OrderBean> list) {
        // Page 1 replaces the list contents and later pages append to it.
        if (page == 1) {
            if (list.size() == 0) {
                // Without a pending explicit search, isSearch decides the message from the filters
                // still filled in. For example, a refresh with a company name left in the box
                // shows the no-results text.
                if (!serach) {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    if (isSearch()) {
                        statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                    } else {
                        statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                    }
                } else {
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                }
                // An empty first page also stops load-more until a refresh or search resets it.
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

            teamList.clear();
            teamList.addAll(list);
            recyclerView.scrollToPosition(0);
        } else {
            teamList.addAll(list);
        }

        Util.refreshLoadMoreFinish(refreshLayout);
        abnormalTeamAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();

        // A page shorter than 10 rows ends paging; e.g. 7 rows on page 2 turns off further
        // load-more.
        if (list.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }

        serach = false;
        // Reports on this page's rows only: 1 if any order on it has status 2, otherwise -1.
        EventBus.getDefault().post(EventProvider.get(() -> new EventProvider.NewMessageForTabEvent(Stream.of(list).filter(orderBean -> orderBean.getStatus() == 2).count() > 0 ? 1 : -1)));
    }

    @Override
    protected void setListener() {
        super.setListener();
        choose_school_text.setOnClickListener(this);
        choose_check_status_text.setOnClickListener(this);
        search_img.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_school_text:
                // schoolList comes straight from the fragment arguments and may be null, so both
                // null and empty show a toast instead of the dialog.
                if (schoolList == null || schoolList.size() == 0){
                    Util.t(getContext(),"没有学校可选择！",Toast.LENGTH_SHORT);
                }else {
                    Util.showChooseDialog(choose_school_text, CodeUtil.ABNORMAL_CUSTOMER_SCHOOL, true, schoolList, getChildFragmentManager());
                }
                break;
            case R.id.choose_check_status_text:
                Util.showChooseDialog(choose_check_status_text, CodeUtil.ABNORMAL_CUSTOMER_CHECK, true, checkList, getChildFragmentManager());
                break;

            case R.id.search_img:
                // A manual search drops any order number set by findByOrderNumber or
                // setOrderNumber.
                orderNumber = null;
                search();
                break;
        }
    }

    private void search() {
        companyName = company_name_edit.getText().toString();
        // Uses the same test as isSearch, taken at the moment the search starts.
        serach = !TextUtils.isEmpty(companyName) || !TextUtils.isEmpty(choose_school_text.getText().toString())
                || !TextUtils.isEmpty(choose_check_status_text.getText().toString());
        page = 1;
        // Clears a previous no-more-data state so load-more works again for the new query.
        refreshLayout.resetNoMoreData();
        byUser = true;
        showDialog();
        abnormalOrderPresenter.getTeamOrderList();
    }

    private void getSchoolCheckList() {
        schoolList = (List<BottomDialogDataBean>) getArguments().getSerializable("school");
        // Builds the two fixed check-state options, with ids 1 and 6. It is called only from
        // initData, because each call appends to checkList.
        for (int i = 0; i < 2; i++) {
            BottomDialogDataBean bottomDialogDataBean = new BottomDialogDataBean();
            bottomDialogDataBean.setId(i == 0 ? 1 : 6);
            bottomDialogDataBean.setName(i == 0 ? "审核通过" : "异常");
            checkList.add(bottomDialogDataBean);
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        abnormalTeamAdapter = new AbnormalTeamAdapter(getContext(), teamList);
        recyclerView.setAdapter(abnormalTeamAdapter);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh keeps the filters but drops the order number and restarts at page 1.
        refreshLayout.resetNoMoreData();
        orderNumber = null;
        if (abnormalOrderPresenter != null) {
            page = 1;
            abnormalOrderPresenter.getTeamOrderList();
        }
        ((BaseActivity) getActivity()).hideSoftKeyBoard();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (abnormalOrderPresenter != null) {
            // Raised before the request; showMsg lowers it again if the request fails.
            page++;
            abnormalOrderPresenter.getTeamOrderList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe()
    public void receiveMs(EventBusBean eventBusBean) {
        if (eventBusBean == null) {
            return;
        }
        // A selection is applied only while this fragment is resumed and the event is for tab 1;
        // the event code tells the school dialog from the check dialog. The choice is stored but
        // no request is made until a search.
        if (isResumed() && eventBusBean.getTab() == 1) {
            if (eventBusBean.getCode() == CodeUtil.ABNORMAL_CUSTOMER_SCHOOL) {
                schoolId = setChooseText(choose_school_text, eventBusBean.getList());
            }
            if (eventBusBean.getCode() == CodeUtil.ABNORMAL_CUSTOMER_CHECK) {
                checkState = setChooseText(choose_check_status_text, eventBusBean.getList());

            }
        }
        //刷新列表
        if (eventBusBean.getCode() == CodeUtil.FINANCE_TEAM_CHECK_SUCEESS && abnormalOrderPresenter!=null) {
            // A team-check success event reloads page 1 with the current filters, even when the
            // fragment is not resumed.
            page = 1;
            abnormalOrderPresenter.getTeamOrderList();
        }
    }

    /**
     * Shows the first selected item's name and returns its id. For a null or empty selection it
     * clears the text and returns -1.
     */
    private int setChooseText(TextView textView, List<BottomDialogDataBean> list) {
        if (list == null || list.size() == 0) {
            textView.setText("");
            return -1;
        } else {
            textView.setText(list.get(0).getName());
            return list.get(0).getId();
        }
    }

    private void findView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        company_name_edit = findViewById(R.id.company_name_edit);
        search_img = findViewById(R.id.search_img);
        choose_school_text = findViewById(R.id.choose_school_text);
        choose_check_status_text = findViewById(R.id.choose_check_status_text);
    }

    /**
     * Reloads page 1 filtered by the given order number and shows the loading view; onRefresh and
     * a manual search clear the number again.
     */
    public void findByOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
        page = 1;
        statusLayoutManager.showLoading();
        abnormalOrderPresenter.getTeamOrderList();
    }

    /**
     * Only stores the number; it takes effect with the next request.
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }


    /**
     * Reflects the filters as they are now, unlike serach, which records them when a search
     * starts.
     */
    private boolean isSearch() {
        return !TextUtils.isEmpty(companyName) || !TextUtils.isEmpty(choose_school_text.getText().toString())
                || !TextUtils.isEmpty(choose_check_status_text.getText().toString());
    }

}
