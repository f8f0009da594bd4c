/*
 * Shows a paged, filterable list of team orders for inspection review and acts as the view for
 * InspectionTeamOrderPresenter. Start-up loads the school list first. Only when that succeeds does
 * it build the fixed check-state list and request page one, so a failed school load leaves the
 * order list unloaded. Every list request reads its filters through getSearchBean when the
 * presenter calls it, so page, schoolId, checkState and orderNumber must be set before that call.
 * Results replace the list on page one and are appended on later pages. EventBus brings picker
 * results in and sends a tab flag out.
 */
package com.ixraria.crm.ui.fragment.audit.teamorder.inspectionteam;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.TeamAuditAdapter;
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

/**
 * 巡检团报订单
 */
public class InspectionTeamOrderFragment extends BaseFragment implements OnRetryListener,OnRefreshLoadMoreListener, InspectionTeamOrderContract.ITeamOrderView,View.OnClickListener{
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Renders teamAuditList directly, so that list must be changed in place and followed by
     * notifyDataSetChanged.
     */
    private TeamAuditAdapter teamAuditAdapter;
    /**
     * Stays null until initView runs, which is why onRefresh, onLoadMore and receiveMs check it
     * before use.
     */
    private InspectionTeamOrderPresenter teamOrderPresenter;
    //页数
    private int page=1;

    //学校列表
    private List<BottomDialogDataBean> schoolList=new ArrayList<>();
    //审核状态
    private List<BottomDialogDataBean> checkList=new ArrayList<>();
    //列表数据
    private List<OrderBean> teamAuditList=new ArrayList<>();

    //学校id
    private int schoolId =-1;
    //审核状态
    private int checkState=-1;
    //是否是用户点击查询
    private boolean byUser=false;
    //是否带筛选条件搜索
    private boolean serach=false;
    //公司名称
    private String companyName="";
    /**
     * Must match the pageSize of 10 hard-coded in InspectionTeamOrderModel, because a page shorter
     * than this is taken to be the last one.
     */
    private int pageSize = 10;

    //筛选相关控件
    private EditText company_name_edit;
    private ImageView search_img;
    private TextView choose_school_text,choose_check_status_text;

    /**
     * Created by the first showDialog call and reused for every later search.
     */
    private Dialog loadDialog;
    /**
     * Set from outside through setOrderNumber and sent with the next list request. Both search and
     * onRefresh clear it, so it applies only until one of them runs.
     */
    private String orderNumber;

    @Override
    protected void initStatusLayout() {
        // Retry on the error and network-error views comes back to onRetry on this fragment.
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.abnormal_team_order_fragment_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        statusLayoutManager.showContent();
    }

    @Override
    public void onRetry() {
        //错误或断网后重试，重置筛选条件
        serach = false;
        schoolId = -1;
        checkState = -1;
        choose_school_text.setText("");
        choose_check_status_text.setText("");
        company_name_edit.setText("");
        page=1;
        // Reloads the schools rather than the list, because getSchoolSuccess then rebuilds the
        // check list and requests page one.
        statusLayoutManager.showLoading();
        teamOrderPresenter.getSchool();
    }

    @Override
    protected void initData() {
        super.initData();
        // setAdapter in initView reads recyclerView, which findview sets, so this has to run
        // first. The isRegistered guard stops EventBus from rejecting a second registration of the
        // same subscriber.
        findview();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        // The presenter must exist before the first request, since getSchool immediately asks this
        // view for its context.
        teamOrderPresenter=new InspectionTeamOrderPresenter(this);
        teamOrderPresenter.getSchool();
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    @Override
    public SearchConditionBean getSearchBean() {
        SearchConditionBean searchBean = new SearchConditionBean();
        searchBean.setByUser(byUser);
        searchBean.setPage(page);
        // As a side effect this stores the edit text in companyName, which isSearch reads later.
        // This snapshot is what the model sends; for example, a schoolId of -1 goes out as an
        // empty schoolId.
        searchBean.setName(companyName =company_name_edit.getText().toString());
        searchBean.setSchoolId(schoolId);
        searchBean.setCheckState(checkState);
        searchBean.setOrderNumber(orderNumber);
        return searchBean;
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(getContext(), msg, statusLayoutManager);
        // A failed load-more gives back the page that onLoadMore advanced.
        if (refreshLayout.getState() == RefreshState.Loading) {
            page--;
        }
        Util.refreshLoadMoreFinish(refreshLayout);
    }

    @Override
    public void showDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(getContext(), "搜索中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void getSchoolSuccess(List<BottomDialogDataBean> dataBeans) {
        // Refills the same list object that onClick hands to the school picker, rather than
        // replacing it.
        schoolList.clear();
        schoolList.addAll(dataBeans);
        // The check-state choices exist only from this point on, and the order list is requested
        // only after the schools have loaded.
        initCheckList();
        teamOrderPresenter.getListData();
    }

    @Override
    public void getListDataSuccess(List<OrderBean> dataBeans) {
        // An empty first page means nothing matched. The refresh ends, the empty-view text depends
        // on whether any filter is set, and load-more is turned off, while the old teamAuditList
        // stays untouched behind the empty view.
        if(page==1) {
            if (dataBeans.size() == 0) {
                if (serach) {
                    // A filtered search with no result ends any running refresh and shows the
                    // empty view.
                    Util.refreshLoadMoreFinish(refreshLayout);
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                } else {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    if (isSearch()) {
                        statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                    } else {
                        statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                    }
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }

            // A non-empty first page replaces the list and scrolls back to the top, while later
            // pages are appended to what is already shown.
            teamAuditList.clear();
            teamAuditList.addAll(dataBeans);
            recyclerView.scrollToPosition(0);
        }else{
            teamAuditList.addAll(dataBeans);
        }

        Util.refreshLoadMoreFinish(refreshLayout);
        teamAuditAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();
        // Example with pageSize 10: a page of 7 rows turns load-more off, while a page of exactly
        // 10 leaves it on, and if the next load then returns 0 rows it turns off there.
        if (dataBeans.size() < pageSize) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Cleared after every result except an empty first page, which returns early above.
        serach = false;

        // Posts 1 when at least one order in this batch has inspection state 2, and -1 otherwise.
        // Only the rows just received count, so each page sends its own flag, including a -1 after
        // an earlier 1.
        EventBus.getDefault().post(EventProvider.get(() ->
                new EventProvider.NewMessageForTabEvent(Stream.of(dataBeans)
                        .filter(orderbean -> orderbean.getInspectionState() == 2).count() > 0 ? 1 : -1)));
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
                // There is nothing to pick until getSchoolSuccess has filled the list.
                if (schoolList == null || schoolList.size() == 0) {
                    Util.t(getContext(), "没有学校可选择！", Toast.LENGTH_SHORT);
                    return;
                }
                // receiveMs sets schoolId from an EventBusBean that carries this same code.
                Util.showChooseDialog(choose_school_text, CodeUtil.ABNORMAL_CUSTOMER_SCHOOL, true, schoolList, getChildFragmentManager());
                break;
            case R.id.choose_check_status_text:
                //审核状态
                Util.showChooseDialog(choose_check_status_text, CodeUtil.ABNORMAL_CUSTOMER_CHECK, true, checkList, getChildFragmentManager());
                break;
            case R.id.search_img:
                // A search started by the user drops any order number that was set through
                // setOrderNumber.
                orderNumber = null;
                search();
                break;
        }
    }

    private void search() {
        companyName = company_name_edit.getText().toString();
        // True when any of the company name, school text or check-state text is non-empty.
        // getListDataSuccess uses it to word the empty view.
        serach = !TextUtils.isEmpty(companyName) || !TextUtils.isEmpty(choose_school_text.getText().toString()) || !TextUtils.isEmpty(choose_check_status_text.getText().toString());
        page=1;
        // The search starts again at page one, so any no-more-data state left by the previous
        // search is lifted. byUser marks the request as started by the user in the
        // SearchConditionBean.
        refreshLayout.resetNoMoreData();
        byUser = true;
        showDialog();
        teamOrderPresenter.getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.resetNoMoreData();
        //刷新时不带订单号，只搜索列表数据
        orderNumber = null;
        // If the presenter is still null, the gesture only hides the keyboard. That cast requires
        // the host activity to be a BaseActivity.
        if (teamOrderPresenter != null) {
            page = 1;
            teamOrderPresenter.getListData();
        }
        ((BaseActivity) getActivity()).hideSoftKeyBoard();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if(teamOrderPresenter!=null){
            // page is raised before the request because getSearchBean reads it then. If this load
            // fails, showMsg lowers it again; for example, a failed load of page 3 returns it to
            // 2.
            page++;
            teamOrderPresenter.getListData();
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter's tag comes from the fragment arguments and defaults to 0, so getArguments()
        // must not be null here.
        teamAuditAdapter=new TeamAuditAdapter(getContext(),teamAuditList,getArguments().getInt("tag",0));
        recyclerView.setAdapter(teamAuditAdapter);
    }

    private void findview() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        company_name_edit = findViewById(R.id.company_name_edit);
        search_img = findViewById(R.id.search_img);
        choose_school_text = findViewById(R.id.choose_school_text);
        choose_check_status_text = findViewById(R.id.choose_check_status_text);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void receiveMs(EventBusBean eventBusBean) {
        if (eventBusBean == null) {
            return;
        }

        // Picker results are applied only while this fragment is resumed, and any that arrive at
        // other times are ignored. The check-success reload below runs whether or not the fragment
        // is resumed.
        if (isResumed()){
            if (eventBusBean.getCode()==CodeUtil.ABNORMAL_CUSTOMER_SCHOOL){
                //学校选择
                schoolId = setChooseText(choose_school_text, eventBusBean.getList());
            }
            if (eventBusBean.getCode()==CodeUtil.ABNORMAL_CUSTOMER_CHECK){
                //审核状态
                checkState = setChooseText(choose_check_status_text, eventBusBean.getList());
            }
        }
        if (eventBusBean.getCode() == CodeUtil.FINANCE_TEAM_CHECK_SUCEESS && teamOrderPresenter != null) {
            //订单操作成功，列表刷新
            page = 1;
            teamOrderPresenter.getListData();
        }
    }

    //设置选择结果文本，返回所选id
    private int setChooseText(TextView view, List<BottomDialogDataBean> eventBusList) {
        // Only the first chosen item is used. Example: a list holding id 5 with name A shows A and
        // returns 5, while a null or empty list clears the text and returns -1, which the model
        // sends as an empty filter.
        if (eventBusList == null || eventBusList.size() == 0) {
            view.setText("");
            return -1;
        } else {
            view.setText(eventBusList.get(0).getName());
            return eventBusList.get(0).getId();
        }
    }

    private void initCheckList() {
        // Cleared first because this runs after every successful school load, including the one
        // after a retry. The loop always yields the same three entries in the same order.
        checkList.clear();
        //审核状态（1：通过；2：未审核；6：异常）
        for(int i=0;i<3;i++){
            BottomDialogDataBean dialogDataBean=new BottomDialogDataBean();
            dialogDataBean.setId(i==0?1:i==1?2:6);
            dialogDataBean.setName(i==0?"审核通过":i==1?"未审核":"异常");
            checkList.add(dialogDataBean);
        }
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    private boolean isSearch() {

        // Reads the current field texts each time, unlike serach, which is set once per search. It
        // uses companyName as last stored by search or getSearchBean.
        return !TextUtils.isEmpty(companyName) ||
                !TextUtils.isEmpty(choose_school_text.getText().toString()) ||
                !TextUtils.isEmpty(choose_check_status_text.getText().toString());
    }
}
