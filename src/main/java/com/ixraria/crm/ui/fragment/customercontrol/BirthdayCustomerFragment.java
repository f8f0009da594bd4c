/*
 * Shows a paged, pull-to-refresh list of customers from the path in getUrlAddress, with a phone
 * and name filter, and lets a row be edited or sent a message. It is the view for
 * CustomerControlPresenter. Each load first sets page and the search flags here; the presenter
 * then reads page, phone, name, byUser and the URL back through the getters, and answers through
 * getDataSuccess or showMsg. Because phone, name, page and serach are shared by the request path
 * and the result path, setData picks its empty-view message from state left by the last request.
 * Rows are kept in birthdayList, which the adapter reads directly.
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
import com.ixraria.crm.adapter.BirthdayCustomerAdapter;
import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.customercontrol.changebirthday.ChangeBirthdayActivity;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.view.customdialog.SendMsgDialog;

import java.util.ArrayList;
import java.util.List;

public class BirthdayCustomerFragment extends BaseFragment implements OnRetryListener, OnRefreshLoadMoreListener,
        CustomerControlContract.ICustomerView, View.OnClickListener, BirthdayCustomerAdapter.IClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EditText phone_edit, name_edit;
    private ImageView search_img;

    /**
     * Handed to the adapter by reference and only cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<CustomerControlBean> birthdayList = new ArrayList<>();
    private BirthdayCustomerAdapter controlAdapter;
    private CustomerControlPresenter controlPresenter;
    /**
     * One-based page sent with each request. Page 1 replaces the list and higher pages append to
     * it.
     */
    private int page = 1;

    private Dialog loadDialog;

    /**
     * Sent to the model as its showDialog argument. It is false until the first search and true
     * for every request after that.
     */
    private boolean byUser = false;

    /**
     * True while a search with a non-empty phone or name is waiting for its result. Retry clears
     * it, and so does a result that contains rows.
     */
    private boolean serach = false;
    private String phone = "", name = "";

    /**
     * Index of the row sent to ChangeBirthdayActivity, read back in onActivityResult. It is -1
     * until a row is edited.
     */
    private int position = -1;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.birthday_customer_fragment_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this).build();
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // The presenter only exists after initView, so a retry before then does nothing. Both
        // fields are cleared because getPhone and getUserName read them during this request, so
        // the reload is unfiltered.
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
        // setAdapter uses recyclerView, so findView in initData must already have run.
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
        // A failed load-more rolls the page back so the next pull asks for the same page again. If
        // page 3 fails, page drops to 2, and the next onLoadMore raises it to 3 once more. Page 1
        // is never lowered.
        if (page > 1) {
            page--;
        }
        Util.showMsg(getContext(), msg, statusLayoutManager);
        Util.refreshLoadMoreFinish(refreshLayout);
    }

    @Override
    public void showDialog() {
        // The dialog is built on first use and then reused.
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
    public int getPage() {
        return page;
    }

    @Override
    public boolean byUser() {
        return byUser;
    }

    @Override
    public String getPhone() {
        // Each request reads the field as it stands and caches the text in phone. Refresh and
        // load-more therefore also filter by whatever is typed, and isSearch later sees the same
        // value.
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
        return "/telemarketing/user/get_today_my_birthday_user";
    }

    @Override
    public void getDataSuccess(List<CustomerControlBean> list) {
        setData(list);
    }

    /**
     * An empty page 1 shows the empty view and blocks load-more. A non-empty page 1 replaces the
     * list and scrolls to the top, and later pages append. A page shorter than the model's page
     * size of 10 ends loading: 7 rows stop it, 10 rows keep load-more open, and an empty later
     * page then stops it.
     */
    private void setData(List<CustomerControlBean> list) {
        if (page == 1) {
            if (list.size() == 0) {
                // When no explicit search is pending, the message still depends on the fields read
                // at the last request. So a refresh with a filter typed in reports no search
                // results rather than no customers.
                if (!serach) {
                    Util.refreshLoadMoreFinish(refreshLayout);
                    if (isSearch()) {
                        statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                    } else {
                        statusLayoutManager.showEmptyData(0, "你没有今日生日客户！");
                    }
                } else {
                    statusLayoutManager.showEmptyData(0, "没有搜索到相关内容！");
                }
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            birthdayList.clear();
            birthdayList.addAll(list);
            recyclerView.scrollToPosition(0);
        } else {
            birthdayList.addAll(list);
        }
        Util.refreshLoadMoreFinish(refreshLayout);
        controlAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();
        if (list.size() < 10) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The early return above leaves serach set, so it is only cleared once rows have arrived.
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
        switch (view.getId()) {
            case R.id.search_img:
                //搜索
                search();
                break;
        }
    }

    /**
     * If both fields are empty, serach is false and the load counts as a plain reload, but it
     * still resets the page and shows the dialog. resetNoMoreData reopens load-more if an earlier
     * short page closed it.
     */
    private void search() {
        phone = phone_edit.getText().toString();
        name = name_edit.getText().toString();
        serach = !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name);

        page = 1;
        refreshLayout.resetNoMoreData();
        byUser = true;
        showDialog();
        controlPresenter.getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This runs before the null check, so load-more is reopened even when no request is sent.
        // The host activity must be a BaseActivity, or the cast below throws.
        refreshLayout.resetNoMoreData();
        if (controlPresenter != null) {
            page = 1;
            controlPresenter.getListData();
        }
        ((BaseActivity) getActivity()).hideSoftKeyBoard();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (controlPresenter != null) {
            // Paired with the roll-back in showMsg, which undoes this increment when the request
            // fails.
            page++;
            controlPresenter.getListData();
        }
    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        controlAdapter = new BirthdayCustomerAdapter(getContext(), birthdayList);
        recyclerView.setAdapter(controlAdapter);
        controlAdapter.setiClickListener(this);
    }

    @Override
    public void change(int pos, CustomerControlBean bean) {
        // Stored so onActivityResult can find the row. Request code 0 is the code that
        // onActivityResult checks for.
        position = pos;
        Intent intent = new Intent(getContext(), ChangeBirthdayActivity.class);
        intent.putExtra("bean", bean);
        startActivityForResult(intent, 0);
    }

    @Override
    public void sendMsg(CustomerControlBean bean) {
        // The dialog gets the bean's name, phone and id, and the list itself is not changed.
        new SendMsgDialog.Builder(getContext()).view().setInfo(bean.getName(), bean.getPhone(), bean.getId()).setClickListener().build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && data != null) {
            try {
                CustomerControlBean bean = (CustomerControlBean) data.getSerializableExtra("bean");
                // Without a stored position there is no row to match the returned bean against.
                if (bean != null && position != -1) {
                    CustomerControlBean originalBean = birthdayList.get(position);
                    String originalBirstr = originalBean.getBirthday();
                    String newBirstr = bean.getBirthday();
                    // Only the characters after the first five are compared. For example,
                    // "1990-05-12" and "1985-05-12" both give "05-12" and count as unchanged.
                    String originalBir = originalBirstr.substring(5, originalBean.getBirthday().length());
                    String newBir = newBirstr.substring(5, originalBirstr.length());
                    // If the part after the first five characters changed, the row is removed, and
                    // removing the last row brings back the empty view. Otherwise the edited name,
                    // ID card and full birthday are copied onto the existing bean in place.
                    if (!originalBir.equals(newBir)) {
                        birthdayList.remove(position);
                        if (birthdayList.size() == 0) {
                            statusLayoutManager.showEmptyData(0, "你没有今日生日客户！");
                        }
                    } else {
                        originalBean.setName(bean.getName());
                        originalBean.setIdCard(bean.getIdCard());
                        originalBean.setBirthday(bean.getBirthday());
                    }
                    controlAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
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
     * True when either cached value is non-empty. Both values are refreshed by search and by every
     * request through the getters.
     */
    private boolean isSearch() {
        return !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(name);
    }
}
