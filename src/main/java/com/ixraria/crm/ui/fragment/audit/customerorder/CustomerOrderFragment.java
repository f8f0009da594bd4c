/*
 * Shows a paged, filterable list of orders for one of three roles, chosen by the 'tag' argument,
 * and lets the user open an order's detail, close its course or change its phone number. A
 * CustomerOrderPresenter built in initView is asked for data through getListData. getConditionBean
 * builds each request from shared fields (page, byUser, tag, the school and department ids,
 * orderNumber) and from the filter inputs. Results come back through getListDataSuccess, which
 * replaces or extends the list the adapter shows. School and department choices arrive as EventBus
 * events, and choosing a school is what loads the department list, so the school must be picked
 * first.
 */
package com.ixraria.crm.ui.fragment.audit.customerorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Exceptional;
import com.annimon.stream.Objects;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.CustomerAuditAdapter;
import com.ixraria.crm.api.BaseCallModel;
import com.ixraria.crm.api.MyStringCallback;
import com.ixraria.crm.api.RequestUtil;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EventBusBean;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.ScanCodeResultBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail.OrderDetailActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.RxToast;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;
import com.ixraria.crm.view.customdialog.CustomDialogOrderRemark;
import com.ixraria.crm.view.customdialog.CustomDialogOrderUpdatePhone;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服订单
 */
public class CustomerOrderFragment extends BaseFragment implements OnRetryListener,
        OnRefreshLoadMoreListener, CustomerOrderContract.ICustomerOrderView, View.OnClickListener {

    /**
     * JSON key for the school id sent when fetching a school's departments.
     */
    private static final String KEY_SCHOOL_ID = "schoolId";

    /**
     * Role values for tag, as in the comment on the tag field; any value other than TAG_FINANCE or
     * TAG_CUSTOM_SERVICE falls into the inspection branch of each role ternary.
     */
    private static final int TAG_FINANCE = 0;
    /**
     * Picker type ids passed to Util.showChooseDialog; receiveMs handles the same values, 900 and
     * 901, as event codes.
     */
    private static final int TYPE_SCHOOL = 900;
    private static final int TYPE_DEPARTMENT = 901;
    private static final int TAG_CUSTOM_SERVICE = 1;
    private static final int TAG_INSPECTOR = 2;
    @BindView(R.id.school_text)
    TextView schoolText;
    @BindView(R.id.department_text)
    TextView departmentText;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private int tag; // 0 - 财务 1 - 客服 2 - 质检
    /**
     * Both ids stay at VALUE_INVALID_ID until a picker event sets them, and onRetry and onRefresh
     * set them back to it.
     */
    private int schoolId = CustomerOrderContract.VALUE_INVALID_ID;
    private int departmentId = CustomerOrderContract.VALUE_INVALID_ID;
    private CustomerAuditAdapter customerAuditAdapter;
    /**
     * Backing list handed to the adapter in setAdapter; it is cleared and filled in place so the
     * adapter keeps the same list object.
     */
    private List<OrderBean> customerAuditList = new ArrayList<>();
    /**
     * 1-based page of the next request; onLoadMore raises it, showMsg lowers it on later pages,
     * and search, refresh, retry and the refresh event reset it to 1.
     */
    private int page = 1;
    /**
     * Set to true by the first manual search and never set back, so every later request carries
     * byUser true.
     */
    private boolean byUser = false;
    private CustomerOrderPresenter customerOrderPresenter;
    /**
     * True when the current search has at least one filter filled; it picks the empty-list message
     * and is cleared after a successful non-empty load.
     */
    private boolean serach = false;
    private String phone = "";
    private String name = "";
    /**
     * Optional order number from the arguments or setOrderNumber; the search button and
     * pull-to-refresh clear it, so later requests drop it.
     */
    private String orderNumber;
    /**
     * A page with fewer rows than this is treated as the last one.
     */
    private int pageSize = 10;
    /**
     * 加载对话框
     */
    private Dialog loadDialog;
    /**
     * Filled in place by the school and department requests; these same list objects are handed to
     * the pickers.
     */
    private List<BottomDialogDataBean> schoolList = new ArrayList<>();
    private List<BottomDialogDataBean> departmentList = new ArrayList<>();


    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.customer_order_fragment_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // The fragment starts in the loading state until the first list result or message replaces
        // it.
        statusLayoutManager.showLoading();
    }


    @Override
    public void onRetry() {
        // The presenter is created only in initView; until then a retry does nothing.
        if (customerOrderPresenter != null) {
            serach = false;
            schoolId = CustomerOrderContract.VALUE_INVALID_ID;
            departmentId = CustomerOrderContract.VALUE_INVALID_ID;
            schoolText.setText("");
            departmentText.setText("");
            phoneEdit.setText("");
            nameEdit.setText("");
            page = 1;
            statusLayoutManager.showLoading();
            customerOrderPresenter.getListData();
            // The school list is filled only by a successful request, so a retry asks for it
            // again.
            getAccessibleSchoolList();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing 'tag' argument falls back to the finance role; getArguments() must be non-null
        // here.
        tag = getArguments().getInt("tag", TAG_FINANCE);
        String orderNumber = getArguments().getString("orderNumber");
        // An empty or missing orderNumber leaves any value already set through setOrderNumber in
        // place.
        if (!TextUtils.isEmpty(orderNumber)) {
            this.orderNumber = orderNumber;
        }
        // The check keeps a repeated initData from registering twice, which EventBus refuses with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getAccessibleSchoolList();
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter has to exist before the first load, because getListDataSuccess notifies it.
        setAdapter();
        customerOrderPresenter = new CustomerOrderPresenter(this);
        customerOrderPresenter.getListData();
    }

    @Override
    public Context getcontext() {
        return getContext();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(getContext(), msg, statusLayoutManager);
        Util.refreshLoadMoreFinish(refreshLayout);
        // Steps the page back so the next load-more asks for the same page again: page 3 becomes 2
        // here, and onLoadMore raises it back to 3.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showDialog() {
        // Shows the loading dialog with the searching text.
        showDialog("搜索中");
    }

    public void showDialog(String message) {
        // Any open dialog is closed before a new one is made, so only the latest one stays
        // referenced.
        Util.closeDialog(loadDialog);
        loadDialog = new LoadDialog().loadDialog(getContext(), message);
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public SearchConditionBean getConditionBean() {
        // A new bean is built on every call from the current fields and inputs.
        SearchConditionBean searchConditionBean = new SearchConditionBean();
        searchConditionBean.setByUser(byUser);
        searchConditionBean.setPage(page);
        // The role picks the paths: tag 0 uses the financial list path for both, tag 1 uses
        // audit_list as authority and list as visit path, and any other tag uses the inspection
        // list path for both.
        searchConditionBean.setAuthorityUrl(tag == TAG_FINANCE ? "/financial/order/list" : (tag == TAG_CUSTOM_SERVICE ? "/customer_service/order/audit_list" : "/inspection/order/list"));
        searchConditionBean.setVisitUrl(tag == TAG_FINANCE ? "/financial/order/list" : (tag == TAG_CUSTOM_SERVICE ? "/customer_service/order/list" : "/inspection/order/list"));
        // These assignments also copy the current input text into the name and phone fields.
        searchConditionBean.setName(name = nameEdit.getText().toString());
        searchConditionBean.setPhone(phone = phoneEdit.getText().toString());
        searchConditionBean.setSchoolId(schoolId);
        searchConditionBean.setDepartmentId(departmentId);
        // orderNumber is null when none was given or after it has been cleared.
        searchConditionBean.setOrderNumber(orderNumber);
        return searchConditionBean;
    }

    @Override
    public void getListDataSuccess(List<OrderBean> dataList) {
        // Page 1 replaces the shown list, while later pages are appended to it.
        if (page == 1) {
            // An empty first page shows the empty view, with a message that depends on whether a
            // filter was used, and turns off load-more.
            if (dataList.isEmpty()) {
                if (!serach) {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    statusLayoutManager.showEmptyData(0, "你还没有订单数据！");
                } else {
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            } else {
                // Clearing and refilling keeps the list object the adapter holds.
                customerAuditList.clear();
                customerAuditList.addAll(dataList);
                recyclerView.scrollToPosition(0);
            }
        } else {
            customerAuditList.addAll(dataList);
        }
        Util.refreshLoadMoreFinish(refreshLayout);
        customerAuditAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();
        // With pageSize 10, a page of 7 rows turns off load-more; a page of exactly 10 leaves it
        // on, and if the next page is empty, 0 < 10 turns it off then.
        if (dataList.size() < pageSize) {
            Optional.ofNullable(refreshLayout).ifPresent(SmartRefreshLayout::finishLoadMoreWithNoMoreData);
        }
        serach = false;

    }


    @Override
    protected void setListener() {
        super.setListener();
        searchImg.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The list given here is the object filled by getAccessibleSchoolList; the choice comes
        // back through receiveMs with code TYPE_SCHOOL.
        schoolText.setOnClickListener(view -> Util.showChooseDialog((TextView) view, TYPE_SCHOOL, true, schoolList, requireFragmentManager()));
        departmentText.setOnClickListener(view -> {
            // The department picker stays blocked until a school is chosen, because only a school
            // choice loads departmentList.
            if (schoolId == CustomerOrderContract.VALUE_INVALID_ID) {
                RxToast.info(requireContext(), "请先选择学校", 0, true).show();
            } else {
                Util.showChooseDialog((TextView) view, TYPE_DEPARTMENT, true, departmentList, requireFragmentManager());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // searchImg is the view registered with this listener; a manual search drops any preset
        // order number.
        orderNumber = null;
        search();
    }


    /**
     * 根据预设条件进行不同页面数据的搜索
     */
    private void search() {
        phone = phoneEdit.getText().toString();
        name = nameEdit.getText().toString();
        // Any non-empty filter, including a school or department name shown in its text, marks
        // this as a filtered search.
        serach = (!TextUtils.isEmpty(phone)) ||
                (!TextUtils.isEmpty(name)) ||
                (!TextUtils.isEmpty(schoolText.getText())) ||
                (!TextUtils.isEmpty(departmentText.getText()));
        page = 1;
        // Clears a no-more-data state left by an earlier short page so paging works for the new
        // result.
        refreshLayout.resetNoMoreData();
        byUser = true;
        showDialog();
        customerOrderPresenter.getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This uses the layout passed in, which hides the field of the same name.
        refreshLayout.resetNoMoreData();
        // Pull-to-refresh clears every filter and the preset order number, then reloads page 1.
        orderNumber = null;
        schoolId = CustomerOrderContract.VALUE_INVALID_ID;
        departmentId = CustomerOrderContract.VALUE_INVALID_ID;
        schoolText.setText("");
        departmentText.setText("");
        phoneEdit.setText("");
        nameEdit.setText("");
        if (customerOrderPresenter != null) {
            page = 1;
            customerOrderPresenter.getListData();
        }
        ((BaseActivity) getActivity()).hideSoftKeyBoard();
        getAccessibleSchoolList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (customerOrderPresenter != null) {
            // The page is raised before the request; showMsg lowers it again.
            page++;
            customerOrderPresenter.getListData();
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        customerAuditAdapter = new CustomerAuditAdapter(customerAuditList, tag);
        customerAuditAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the adapter's data, which is customerAuditList.
            OrderBean bean = (OrderBean) customerAuditAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.audit_text:
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    // Maps the role to the detail type: tag 0 gives 1, tag 1 gives 2, and any
                    // other tag, such as 2, gives 3.
                    int type = tag == TAG_FINANCE ? 1 : tag == TAG_CUSTOM_SERVICE ? 2 : 3;
                    intent.putExtra("type", type);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("tag", tag);
                    startActivity(intent);
                    break;
                case R.id.tv_course_close:
                    CustomDialogOrderRemark customDialogOrderRemark = new CustomDialogOrderRemark(getActivity());
                    // When the course state is 5 the dialog only shows the stored close remark,
                    // with the field disabled and both buttons hidden; otherwise the field starts
                    // empty and editable.
                    customDialogOrderRemark.getEtRemark().setEnabled(bean.getCourseState() != 5);
                    customDialogOrderRemark.getEtRemark().setText(bean.getCourseState() == 5 ? bean.getCloseCourseRemark() : "");
                    customDialogOrderRemark.getTvLeft().setVisibility(bean.getCourseState() == 5 ? View.GONE : View.VISIBLE);
                    customDialogOrderRemark.getTvRight().setVisibility(bean.getCourseState() == 5 ? View.GONE : View.VISIBLE);
                    customDialogOrderRemark.setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The remark is read when the right button is clicked, not when the
                            // dialog opens.
                            closeCourse(bean, customDialogOrderRemark.getEtRemark().getText().toString());
                        }
                    });
                    customDialogOrderRemark.show();
                    break;
                case R.id.tv_phone_edit:
                    final CustomDialogOrderUpdatePhone customDialogOrderUpdatePhone = new CustomDialogOrderUpdatePhone(getActivity());
                    // The current phone is prefilled, and updatePhone sends it as the old phone.
                    customDialogOrderUpdatePhone.getEtPhone().setText(bean.getPhone());
                    customDialogOrderUpdatePhone.setRightListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updatePhone(bean, customDialogOrderUpdatePhone.getEtPhone().getText().toString());
                        }
                    });
                    customDialogOrderUpdatePhone.show();
                    break;
            }

        });
        recyclerView.setAdapter(customerAuditAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void receiveMs(EventBusBean eventBusBean) {
        // A list refresh event reloads page 1 even when the fragment is not resumed or belongs to
        // another tab.
        if (eventBusBean.getCode() == CodeUtil.REFRESH_AUDIT_LIST) {
            if (customerOrderPresenter != null) {
                page = 1;
                customerOrderPresenter.getListData();
            }
        }
        // Picker events are handled only by a resumed fragment and only for tab 0.
        if (!isResumed() || eventBusBean.getTab() != 0) {
            return;
        }
        switch (eventBusBean.getCode()) {
            case 900:
                // An empty choice clears the school and leaves the department alone; choosing
                // school 7 sets schoolId to 7, resets departmentId to VALUE_INVALID_ID and
                // requests the departments of school 7.
                schoolId = setUpChosenText(schoolText, eventBusBean.getList());
                if (schoolId != CustomerOrderContract.VALUE_INVALID_ID) {
                    departmentId = setUpChosenText(departmentText, null);
                    getDepartmentListBySchoolId(schoolId);
                }
                break;
            case 901:
                departmentId = setUpChosenText(departmentText, eventBusBean.getList());
                break;
            default:
                break;
        }
    }


    /**
     * Takes effect on the next getConditionBean call; the search button and pull-to-refresh clear
     * it again.
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * 关课
     *
     * @param bean   订单实体
     * @param remark 关课备注
     */
    public void closeCourse(OrderBean bean, String remark) {
        showDialog();
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // put.
        try {
            jsonObject.put("orderId", bean.getId());
            jsonObject.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = RequestUtil.postRequest(getActivity(), "/inspection/order/close_course", "/inspection/order/close_course", jsonObject, true);
        // A null request means nothing is sent, so the dialog is closed right away.
        if (postRequest == null) {
            hideDialog();
        }
        if (postRequest != null) {
            postRequest.execute(new MyStringCallback<BaseCallModel<ScanCodeResultBean>>(getActivity()) {
                @Override
                public void onResponseSuccess(Response<BaseCallModel<ScanCodeResultBean>> response) {
                    super.onResponseSuccess(response);
                    hideDialog();
                    ToastUtils.showLong("关课成功");
                    // autoRefresh runs onRefresh, which clears the filters and reloads page 1.
                    refreshLayout.autoRefresh();
                }

                @Override
                public void onResponseError(int errorCode, String msg, BaseCallModel<ScanCodeResultBean> body) {
                    super.onResponseError(errorCode, msg, body);
                    hideDialog();
                    ToastUtils.showLong(msg);
                }
            });
        }
    }

    /**
     * 修改手机号
     *
     * @param bean     订单实体
     * @param newPhone 修改的手机号
     */
    public void updatePhone(OrderBean bean, String newPhone) {
        showDialog("修改中");
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone being replaced comes from the order, not from the dialog.
            jsonObject.put("oldPhone", bean.getPhone());
            jsonObject.put("newPhone", newPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike in closeCourse, the two paths passed here differ.
        PostRequest postRequest = RequestUtil.postRequest(getActivity(), "/inspection/order/audit", "/inspection/order/modify_phone", jsonObject, true);
        if (postRequest == null) {
            hideDialog();
        }
        if (postRequest != null) {
            postRequest.execute(new MyStringCallback<BaseCallModel<ScanCodeResultBean>>(getActivity()) {
                @Override
                public void onResponseSuccess(Response<BaseCallModel<ScanCodeResultBean>> response) {
                    super.onResponseSuccess(response);
                    hideDialog();
                    ToastUtils.showLong("修改成功");
                    refreshLayout.autoRefresh();
                }

                @Override
                public void onResponseError(int errorCode, String msg, BaseCallModel<ScanCodeResultBean> body) {
                    super.onResponseError(errorCode, msg, body);
                    hideDialog();
                    ToastUtils.showLong(msg);
                }
            });
        }
    }

    /**
     * 设置选择对应选项后的显示
     * 如果选项列表为空，则清空文本显示hint
     *
     * @param text     选择的复选框
     * @param dataList 选择的数据的数据列表
     * @return 选择项（如果没有选择则返回CustomerOrderContract.VALUE_INVALID_ID）
     */
    private int setUpChosenText(@NonNull TextView text, @Nullable List<BottomDialogDataBean> dataList) {
        if (Objects.isNull(dataList) || dataList.isEmpty()) {
            text.setText("");
            return CustomerOrderContract.VALUE_INVALID_ID;
        } else {
            // Only the first item is used: a list whose first item has name X and id 7 shows X and
            // returns 7.
            text.setText(dataList.get(0).getName());
            return dataList.get(0).getId();
        }
    }

    /**
     * 获取当前用户可访问的学校
     */
    private void getAccessibleSchoolList() {
        MyHttpUtil myHttpUtil = new MyHttpUtil();
        // The first path is the same role-based authority path that getConditionBean sets.
        myHttpUtil.getDataNotSame(false,
                requireContext(),
                tag == TAG_FINANCE ? "/financial/order/list" : (tag == TAG_CUSTOM_SERVICE ? "/customer_service/order/audit_list" : "/inspection/order/list"),
                "/organization/school/access_school",
                null,
                new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String successData) {
                        // Each School becomes a BottomDialogDataBean of its id and name, with 0
                        // and null for the other arguments.
                        List<BottomDialogDataBean> resultList =
                                Stream.of(new Gson().<List<School>>fromJson(successData, new TypeToken<List<School>>() {
                                }.getType()))
                                        .map(school ->
                                                new BottomDialogDataBean(school.id, school.name, 0, null)
                                        )
                                        .collect(Collectors.toList());
                        // Replaced in place, because the picker holds this list object.
                        schoolList.clear();
                        schoolList.addAll(resultList);
                        if (resultList.isEmpty()) {
                            schoolText.setHint("暂无学校");
                        } else {
                            schoolText.setHint("选择学校");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure only the hint changes; schoolList keeps its earlier items.
                        schoolText.setHint("暂无学校");
                    }
                }
        );
    }

    /**
     * 根据学校id 获取指定学校的部门列表
     *
     * @param schoolId : 学校id
     */
    private void getDepartmentListBySchoolId(int schoolId) {
        JSONObject jsonObject =
                Exceptional.of(() -> new JSONObject().put(KEY_SCHOOL_ID, schoolId))
                        .ifException(e -> Logger.w(e.getMessage()))
                        .get();
        MyHttpUtil myHttpUtil = new MyHttpUtil();
        myHttpUtil.getDataNotSame(false,
                requireContext(),
                tag == TAG_FINANCE ? "/financial/order/list" : (tag == TAG_CUSTOM_SERVICE ? "/customer_service/order/audit_list" : "/inspection/order/list"),
                "/organization/department/get_by_school",
                jsonObject,
                new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String successData) {
                        // Each Department becomes a BottomDialogDataBean of its id and name, with
                        // 0 and null for the other arguments.
                        List<BottomDialogDataBean> resultList =
                                Stream.of(new Gson().<List<Department>>fromJson(successData, new TypeToken<List<Department>>() {
                                }.getType()))
                                        .map(department ->
                                                new BottomDialogDataBean(department.id, department.name, 0, null)
                                        )
                                        .collect(Collectors.toList());
                        // Replaced in place, because the picker holds this list object.
                        departmentList.clear();
                        departmentList.addAll(resultList);

                        if (resultList.isEmpty()) {
                            departmentText.setHint("暂无部门");
                        } else {
                            departmentText.setHint("选择部门");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure only the hint changes; departmentList keeps the previous
                        // school's items.
                        departmentText.setHint("暂无部门");
                    }
                }
        );
    }

    /**
     * 学校的实体类
     */
    private static class School {
        /**
         * Gson fills these fields through their SerializedName keys; only id and name are copied
         * into picker items.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("isMySchool")
        private int mySchool;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMySchool() {
            return mySchool;
        }

        public void setMySchool(int mySchool) {
            this.mySchool = mySchool;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 部门的实体类
     */
    private static class Department {
        /**
         * Gson fills these fields through their SerializedName keys; id and name become the picker
         * item.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
