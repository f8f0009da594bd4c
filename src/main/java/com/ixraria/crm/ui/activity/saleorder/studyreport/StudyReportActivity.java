/*
 * Shows a customer's study report as a set of tabs, one per subject, grouped under the intentions
 * fetched for that customer. On start the presenter requests the intentions. A non-empty reply
 * fills intentList, reveals the content and builds tabs for the first intention, while an empty
 * one shows the error view. Tapping the title opens a popup grid of intentions, and picking one
 * rebuilds the title, subject list and pager pages. intentList is shared by reference with the
 * popup adapter, so it is refilled in place rather than replaced.
 */
package com.ixraria.crm.ui.activity.saleorder.studyreport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixraria.crm.R;
import com.ixraria.crm.adapter.PopupAdapter;
import com.ixraria.crm.adapter.ViewPagerAdapter;
import com.ixraria.crm.bean.PopupBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.bean.VideoDownloadBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.fragment.studyreport.StudyReportFragment;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.view.MyPopupWin;
import com.ixraria.crm.view.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class StudyReportActivity extends BaseActivity implements OnRetryListener,StudyReportContract.IStudyReportView,AdapterView.OnItemClickListener {

    private StudyReportPresenter studyReportPresenter;
    /**
     * Intentions from the last successful load; each holds its subjects in getList().
     */
    private List<PopupBean> intentList = new ArrayList<>();
    /**
     * Subjects of the currently shown intention, rebuilt each time one is chosen.
     */
    private List<PopupBean> subjectList = new ArrayList<>();
    private SlidingTabLayout tablayout;
    private ViewPager viewpager;
    private TextView title_text;
    private LinearLayout title_layout;
    private MyPopupWin myPopupWin;
    private PopupAdapter popupAdapter;

    @Override
    protected int titleLayoutId() {
        return R.layout.study_report_title_layout;
    }

    @Override
    protected String titleString() {
        return "学习报告";
    }

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(this)
                .contentView(R.layout.study_report_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // Starts in the loading state until the intention request answers.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // Retry does nothing until initView has created the presenter. Otherwise it returns to
        // loading and requests the intentions again.
        if (studyReportPresenter != null){
            statusLayoutManager.showLoading();
            studyReportPresenter.getPopupData();
        }
    }

    @Override
    protected void clickTitle() {
        super.clickTitle();
        showPopup();
    }

    @Override
    protected void initData() {
        super.initData();
        // findView must have run before intent data arrives, since setTitleInitFragment writes to
        // these views.
        findView();
    }

    @Override
    protected void initView() {
        super.initView();
        studyReportPresenter = new StudyReportPresenter(this);
        studyReportPresenter.getPopupData();
    }

    @Override
    public SearchConditionBean getSearchBean() {
        return null;
    }

    @Override
    public int getCustomerId() {
        // Reads the customer id passed in the launching intent, using 0 when none was given.
        return getIntent().getIntExtra("userId",0);
    }

    @Override
    public Context getcontext() {
        return StudyReportActivity.this;
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this,msg,statusLayoutManager);
    }

    @Override
    public void getVideoDownloadSuccess(List<VideoDownloadBean> videoDownloadList) {

    }

    @Override
    public void getIntentDataSuccess(List<PopupBean> intentList) {
        if (intentList != null && intentList.size() != 0){
            // Cleared and refilled instead of reassigned, because the popup adapter keeps a
            // reference to this same list.
            this.intentList.clear();
            this.intentList.addAll(intentList);

            statusLayoutManager.showContent();
            setTitleInitFragment(0);
        }else {
            statusLayoutManager.showError();
        }
    }

    private void showPopup() {
        // The popup, its grid and its adapter are built once on first use and reused afterwards.
        if (myPopupWin == null) {
            myPopupWin = new MyPopupWin();
            View view = LayoutInflater.from(StudyReportActivity.this).inflate(R.layout.popupwindow_layout, null);
            GridView gridview = view.findViewById(R.id.gridview);
            popupAdapter = new PopupAdapter(StudyReportActivity.this,intentList);
            gridview.setAdapter(popupAdapter);

            myPopupWin.setContentView(view);
            gridview.setOnItemClickListener(this);
        }
        myPopupWin.showAsDropDown(title_layout);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setTitleInitFragment(position);
        popupAdapter.setClickPos(position);
        myPopupWin.dismiss();
    }

    private void setTitleInitFragment(int position) {
        title_text.setText(intentList.get(position).getShortName() + " · 学习报告");

        subjectList.clear();
        // The chosen intention's getList() supplies the subjects; with an empty list the pager
        // gets no pages.
        subjectList.addAll(intentList.get(position).getList());

        viewpager.removeAllViewsInLayout();

        List<String> titles = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        for (PopupBean popupBean : subjectList){
            titles.add(popupBean.getName());
            StudyReportFragment fragment = new StudyReportFragment();
            Bundle bundle = new Bundle();
            // Each page fragment receives the same customer id and its own subject id.
            bundle.putInt("userId",getIntent().getIntExtra("userId",0));
            bundle.putInt("subjectId",popupBean.getId());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),fragmentList,titles);
        // Tabs share width equally only for up to four subjects: for example, three tabs are
        // spaced evenly while six are not.
        tablayout.setTabSpaceEqual(titles.size() <= 4);
        viewpager.setAdapter(pagerAdapter);
        tablayout.setViewPager(viewpager);
    }

    private void findView() {
        tablayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);
        title_text = findViewById(R.id.title_text);
        title_layout = findViewById(R.id.title_layout);
    }
}
