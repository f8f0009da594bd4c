/*
 * Shows one customer's video download progress and a paged list of their download records. The
 * header figures come from a StudyReportBean passed in the starting intent. The list comes from
 * StudyReportPresenter, which reads its query back through getSearchBean and answers through
 * getVideoDownloadSuccess or showMsg. The fields page and byUser are shared state between the two
 * sides: retry and refresh set page to 1, and load-more increments it. A result for page 1
 * replaces the list, and a result for any later page is appended to it. findView and getIntentData
 * fill in the views and bean that setAdapter and getSearchBean rely on.
 */
package com.ixraria.crm.ui.activity.saleorder.studyreport;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.VideoDownloadAdapter;
import com.ixraria.crm.bean.PopupBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.bean.StudyReportBean;
import com.ixraria.crm.bean.VideoDownloadBean;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

/**
 * 视频下载详情
 */
public class VideoDownloadActivity extends BaseActivity implements OnRetryListener, OnRefreshLoadMoreListener,
        StudyReportContract.IStudyReportView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideoDownloadAdapter videoDownloadAdapter;
    private ZzHorizontalProgressBar video_download_progress;
    private TextView video_download_progress_text, video_download_text;


    /**
     * Set once in getIntentData; supplies the user, subject and exam season ids for every query
     * and the header counts.
     */
    private StudyReportBean bean;

    /**
     * One-based page requested next; raised by onLoadMore and lowered again by showMsg when a
     * later page fails.
     */
    private int page = 1;
    /**
     * False for the first load and for retry, true when the user pulls to refresh or loads more;
     * it is forwarded to the presenter through getSearchBean.
     */
    private boolean byUser = false;
    private StudyReportPresenter studyReportPresenter;
    /**
     * This same list instance is handed to the adapter in setAdapter and then changed in place, so
     * every change must be followed by notifyDataSetChanged.
     */
    private List<VideoDownloadBean> downloadList = new ArrayList<>();

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager
                .newBuilder(this)
                .contentView(R.layout.video_download_content_layout)
                .emptyDataView(R.layout.empty_data_layout)
                .errorView(R.layout.error_layout)
                .loadingView(R.layout.loading_layout)
                .netWorkErrorView(R.layout.network_error_layout)
                .onRetryListener(this)
                .build();
        // The loading view stays up until the first getVideoDownloadSuccess or showMsg switches
        // it.
        statusLayoutManager.showLoading();
    }

    @Override
    public void onRetry() {
        // The presenter only exists after initView, so a retry before that does nothing.
        if (studyReportPresenter != null) {
            statusLayoutManager.showLoading();
            page = 1;
            byUser = false;
            studyReportPresenter.getVideoDownloadList();
        }
    }

    @Override
    protected int titleLayoutId() {
        return R.layout.base_title_layout;
    }

    @Override
    protected String titleString() {
        return "视频下载详情";
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
        getIntentData();
    }

    @Override
    protected void initView() {
        super.initView();
        setAdapter();
        studyReportPresenter = new StudyReportPresenter(this);
        studyReportPresenter.getVideoDownloadList();
    }

    @Override
    public void showMsg(String msg) {
        Util.showMsg(this, msg, statusLayoutManager);
        // Stops whichever refresh or load-more animation is running, so the layout can accept the
        // next gesture.
        Util.refreshLoadMoreFinish(refreshLayout);
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public SearchConditionBean getSearchBean() {
        // Built fresh on every call from the current page and byUser, so those fields must be set
        // before getVideoDownloadList is called.
        SearchConditionBean bean = new SearchConditionBean();
        bean.setUserId(this.bean.getUserId());
        bean.setSubjectId(this.bean.getSubjectId());
        bean.setExamSeasonId(this.bean.getExamSeasonId());
        bean.setPage(page);
        bean.setByUser(byUser);
        return bean;
    }

    @Override
    public void getVideoDownloadSuccess(List<VideoDownloadBean> videoDownloadList) {
        Util.refreshLoadMoreFinish(refreshLayout);
        if (page == 1) {
            // An empty first page shows the empty view and returns before clearing, so the old
            // rows stay in downloadList behind it; an empty later page just appends nothing and
            // shows content.
            if (videoDownloadList.size() == 0) {
                statusLayoutManager.showEmptyData(0, "该客户没有视频下载详情！");
                return;
            }
            // Cleared only for page 1, so a refresh replaces the rows while load-more keeps them.
            downloadList.clear();
        }

        downloadList.addAll(videoDownloadList);
        videoDownloadAdapter.notifyDataSetChanged();
        statusLayoutManager.showContent();
    }

    @Override
    public void getIntentDataSuccess(List<PopupBean> intentList) {
    }

    @Override
    public int getCustomerId() {
        return 0;
    }

    @Override
    public Context getcontext() {
        return this;
    }

    @Override
    protected void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * 设置 adapter
     */
    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        videoDownloadAdapter = new VideoDownloadAdapter(this, downloadList);
        recyclerView.setAdapter(videoDownloadAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (studyReportPresenter != null) {
            page = 1;
            byUser = true;
            studyReportPresenter.getVideoDownloadList();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (studyReportPresenter != null) {
            page++;
            byUser = true;
            studyReportPresenter.getVideoDownloadList();
        }
    }

    /**
     * 从上页面获取数据
     */
    private void getIntentData() {
        // Requires the starting intent to carry a StudyReportBean under the key "bean"; the lines
        // below read it straight away.
        bean = (StudyReportBean) getIntent().getSerializableExtra("bean");
        // With 20 in total and 5 downloaded, this builds "共20节，已下5节".
        String text = "共" + bean.getMediaTotalNum() + "节，已下" + bean.getMediaDownloadNum() + "节";
        video_download_text.setText(getColorText(text, "共", "节", "下", "节"));
        video_download_progress.setMax(bean.getMediaTotalNum());
        video_download_progress.setProgress(bean.getMediaDownloadNum());
        // Integer division truncates: 5 of 20 gives 25%, 1 of 3 gives 33%; a downloaded count of 0
        // shows "0%" without dividing.
        video_download_progress_text.setText(bean.getMediaDownloadNum() == 0 ? "0%" : (bean.getMediaDownloadNum() * 100 / bean.getMediaTotalNum()) + "%");
    }

    /**
     * 获取显示颜色文字
     *
     * @param text             数据
     * @param startKeyFirst    中间第一个开始关键字
     * @param endKeyFirst      中间第一个结束关键字
     * @param startKeySecond   中间第二个开始关键字
     * @param endKeySecond     中间第二个结束关键字
     * @return 返回 SpannableStringBuilder
     */
    private SpannableStringBuilder getColorText(String text, String startKeyFirst, String endKeyFirst, String startKeySecond, String endKeySecond) {
        // Two span objects are needed because setting the same span object again on a Spannable
        // moves it rather than adding a second copy.
        ForegroundColorSpan firstColor = new ForegroundColorSpan(getResources().getColor(R.color.themeColor));
        ForegroundColorSpan secondColor = new ForegroundColorSpan(getResources().getColor(R.color.themeColor));
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Colours the text between the first start key and the first end key; for "共20节，已下5节", "共"
        // is at 0 and the first "节" at 3, so characters 1 to 3 ("20") are coloured.
        builder.setSpan(firstColor,  text.indexOf(startKeyFirst) + 1, text.indexOf(endKeyFirst), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // lastIndexOf is used because both end keys are "节"; in the example, "下" is at 6 and the
        // last "节" at 8, so only "5" is coloured.
        builder.setSpan(secondColor, text.indexOf(startKeySecond) + 1, text.lastIndexOf(endKeySecond), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void findView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        video_download_progress = findViewById(R.id.video_download_progress);
        video_download_progress_text = findViewById(R.id.video_download_progress_text);
        video_download_text = findViewById(R.id.video_download_text);
    }

}
