/*
 * Shows a paged list of exam results for the record whose id comes from the intent, and lets the
 * user pick a year, project and subject and submit a score. Loading runs as a chain: initView asks
 * the presenter for projects, getProjectSuccess then requests the first page of results, and
 * getExamListSuccess shows the content. The chosen project fills the subject list, and on submit
 * the chosen subject id, the year text and the score go to the presenter. The page field reaches
 * the presenter through getPage, so it has to be set before each list request.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.examresult;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.ExamResultAdapter;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExamResultBean;
import com.ixraria.crm.callback.IChooseBottomBackListener;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.LoadDialog;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class ExamResultActivity extends BaseActivity implements OnRetryListener,
        View.OnClickListener, IChooseBottomBackListener,
        ExamResultContract.IExamResultView, OnRefreshLoadMoreListener {
    /**
     * The adapter is given this same list instance in setAdapter; the list is only cleared and
     * appended to, then notifyDataSetChanged is called, so assigning a new list here would leave
     * the adapter showing the old one.
     */
    private List<ExamResultBean> examResultList = new ArrayList<>();
    private List<BottomDialogDataBean> yearList = new ArrayList<>();//年份
    private List<BottomDialogDataBean> projectList = new ArrayList<>();//项目
    private List<BottomDialogDataBean> subjectList = new ArrayList<>();//科目
    /**
     * Id of the chosen subject, where 0 means none; the model rejects a submit with 0, and
     * choosing a new project resets it to 0.
     */
    private int subjectId = 0;
    private TextView choose_year_text, choose_project_text, choose_subject_text;
    private RecyclerView recyclerView;
    private ExamResultAdapter examResultAdapter;
    private TextView submit_text;
    private EditText score_edit;
    /**
     * Read from the intent extra with default 0; the model uses the value 2 to pick a different
     * base path for every request.
     */
    private int type;
    private Dialog loadDialog;
    private ExamResultPresenter examResultPresenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page number that the presenter reads via getPage; refresh sets it to 1, load-more
     * raises it before the request, and showMsg rolls it back when a load-more fails.
     */
    private int page = 1;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.exam_result_content_layout)//内容布局
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this).build();
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // The presenter is null until initView builds it; a retry restarts the whole chain from
        // the project list, which in turn reloads the exam list.
        if (examResultPresenter != null) {
            statusLayoutManager.showLoading();
            examResultPresenter.getProject();
        }
    }

    @Override
    protected String titleString() {
        return "信息备注";
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected void initData() {
        super.initData();
        // Type is stored here because the presenter reads it through getType on its first request
        // in initView; findView must also run before initView, whose setAdapter uses recyclerView.
        type = getIntent().getIntExtra("type", 0);
        findView();
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        initYear();
        examResultPresenter = new ExamResultPresenter(this);
        examResultPresenter.getProject();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this, msg, statusLayoutManager);
        // Rolls back a failed load-more so the same page is asked for again: if page 3 fails, page
        // drops to 2 and the next onLoadMore raises it to 3 again. Refresh failures and page 1 are
        // left as they are.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        Util.refreshLoadMoreFinish(refreshLayout);
    }

    @Override
    public void showDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog().loadDialog(this, "提交中");
        }
        loadDialog.show();
    }

    @Override
    public void hideDialog() {
        Util.closeDialog(loadDialog);
    }

    @Override
    public void getProjectSuccess(List<BottomDialogDataBean> list) {
        projectList.clear();
        projectList.addAll(list);
        // The list load starts only after the projects arrive, with loading false and the id extra
        // (default 0) as the user id.
        examResultPresenter.getExamList(false,
                getIntent().getIntExtra("id", 0));
    }

    @Override
    public void getExamListSuccess(List<ExamResultBean> list) {
        // A null or empty result leaves the list as it is; page 1 replaces the rows and later
        // pages append to them.
        if (list != null && list.size() != 0) {
            if (page == 1) {
                examResultList.clear();
            }
            examResultList.addAll(list);
            examResultAdapter.notifyDataSetChanged();
        }
        Util.refreshLoadMoreFinish(refreshLayout);
        statusLayoutManager.showContent();
    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (examResultPresenter != null) {
            page = 1;
            examResultPresenter.getExamList(true,
                    getIntent().getIntExtra("id", 0));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (examResultPresenter != null) {
            // Raised first so the request asks for the next page; showMsg undoes this if the
            // request fails.
            page++;
            examResultPresenter.getExamList(true,
                    getIntent().getIntExtra("id", 0));
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        choose_year_text.setOnClickListener(this);
        choose_project_text.setOnClickListener(this);
        choose_subject_text.setOnClickListener(this);
        submit_text.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_year_text:
                Util.showChooseDialog(choose_year_text, CodeUtil.HIGHSEA_CHOOSE_YEAR, true, yearList, getSupportFragmentManager());
                break;
            case R.id.choose_project_text:
                Util.showChooseDialog(choose_project_text, CodeUtil.HIGHSEA_CHOOSE_PROJECT, true, projectList, getSupportFragmentManager());
                break;
            case R.id.choose_subject_text:
                if (subjectList.size() != 0) {
                    Util.showChooseDialog(choose_subject_text, CodeUtil.HIGHSEA_CHOOSE_SUBJECT, true, subjectList, getSupportFragmentManager());
                } else {
                    Util.t(this, "请先选择项目！", CodeUtil.TOAST_WRAN);
                }
                break;
            case R.id.submit_text:
                if (examResultPresenter != null) {
                    // Sends the year as shown in its text view and the raw score text; empty
                    // values and a zero subject are checked in the model, not here.
                    examResultPresenter.saveExamResult(getIntent().getIntExtra("id", 0), subjectId,
                            choose_year_text.getText().toString(), score_edit.getText().toString());
                }
                break;
        }
    }

    @Override
    public void backChooseList(int type, List<BottomDialogDataBean> chooseList) {
        switch (type) {
            case CodeUtil.HIGHSEA_CHOOSE_YEAR:
                setChooseText(choose_year_text, chooseList);
                break;
            case CodeUtil.HIGHSEA_CHOOSE_PROJECT:
                setChooseText(choose_project_text, chooseList);
                // Changing the project rebuilds the subject list and clears the old subject id and
                // text, so a subject from another project cannot be submitted.
                initSubjectList(chooseList);
                subjectId = 0;
                choose_subject_text.setText("");
                break;
            case CodeUtil.HIGHSEA_CHOOSE_SUBJECT:
                setChooseText(choose_subject_text, chooseList);
                // Only the first chosen entry is used; an empty choice keeps the previous
                // subjectId.
                if (chooseList != null && chooseList.size() > 0) {
                    subjectId = chooseList.get(0).getId();
                }
                break;
        }
    }

    /**
     * Finds the project in projectList whose id matches the first chosen entry and copies its
     * subjects; with no choice or no match the list stays empty, and the subject picker then shows
     * a warning instead.
     */
    private void initSubjectList(List<BottomDialogDataBean> chooseList) {
        subjectList.clear();
        if (chooseList != null && chooseList.size() > 0) {
            for (BottomDialogDataBean chooseBean : projectList) {
                if (chooseBean.getId() == chooseList.get(0).getId()) {
                    subjectList.addAll(chooseBean.getList());
                    break;
                }
            }
        }
    }

    /**
     * Shows the name of the first chosen entry in the given view, or clears the view when the
     * choice is null or empty.
     */
    private void setChooseText(TextView choose_project_text, List<BottomDialogDataBean> chooseList) {
        if (chooseList == null || chooseList.size() == 0) {
            choose_project_text.setText("");
        } else {
            choose_project_text.setText(chooseList.get(0).getName());
        }
    }

    /**
     * Builds ten entries from the current year Y down to Y-9, with ids 0 to 9 in that order and
     * the year suffix appended; the model strips that suffix again before saving.
     */
    private void initYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < 10; i++) {
            BottomDialogDataBean bean = new BottomDialogDataBean();
            bean.setId(i);
            bean.setName((year - i) + "年");
            yearList.add(bean);
        }
    }


    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        examResultAdapter = new ExamResultAdapter(this, examResultList);
        recyclerView.setAdapter(examResultAdapter);
    }

    private void findView() {
        choose_year_text = findViewById(R.id.choose_year_text);
        choose_project_text = findViewById(R.id.choose_project_text);
        choose_subject_text = findViewById(R.id.choose_subject_text);
        recyclerView = findViewById(R.id.recyclerView);
        submit_text = findViewById(R.id.submit_text);
        score_edit = findViewById(R.id.score_edit);
        refreshLayout = findViewById(R.id.refreshLayout);
    }
}
