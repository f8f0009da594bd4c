/*
 * Loads a study report for one user and subject and shows it as a season-by-season list with a
 * detail entry under each season. initView sets up the adapter and then requests the report once.
 * The reply is parsed into DataTree items, each pairing a season header list with a one-item
 * detail list, and handed to the adapter. Loading more is turned off, so a single reply fills the
 * whole list. Tapping the download action in a detail row opens VideoDownloadActivity with that
 * row's bean plus the current user and subject ids.
 */
package com.ixraria.crm.ui.fragment.studyreport;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixraria.crm.R;
import com.ixraria.crm.adapter.StudyReportAdapter;
import com.ixraria.crm.bean.DataTree;
import com.ixraria.crm.bean.StudyReportBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseFragment;
import com.ixraria.crm.statuslayout.OnRetryListener;
import com.ixraria.crm.statuslayout.StatusLayoutManager;
import com.ixraria.crm.ui.activity.saleorder.studyreport.VideoDownloadActivity;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 学习报告 */
public class StudyReportFragment extends BaseFragment implements OnRetryListener, StudyReportAdapter.IClickListener {

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Cleared at the start of each parse, so a later reply replaces the list rather than appending
     * to it.
     */
    private List<DataTree<ArrayList<StudyReportBean>,StudyReportBean>> datas = new ArrayList<>();

    private StudyReportAdapter studyReportAdapter;

    private int userId;

    private int subjectId;

    @Override
    protected void initStatusLayout() {
        statusLayoutManager = StatusLayoutManager.newBuilder(getContext())
                .contentView(R.layout.study_report_fragment_content_layout)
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
    }

    @Override
    protected void initData() {
        super.initData();
        findView();
        // Both ids default to 0 when absent and are sent as the request body; getArguments() must
        // be non-null.
        userId = getArguments().getInt("userId", 0);
        subjectId = getArguments().getInt("subjectId", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter must exist before the request, because parseStudyJson hands the parsed list
        // to studyReportAdapter.
        setAdapter();
        getReportData(false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        //禁用加载更多
        refreshLayout.setEnableLoadMore(false);
    }

    //获取学习报告数据
    private void getReportData(boolean byUser) {
        //获取数据
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("subjectId", subjectId);
            // Sends userId and subjectId to the two report paths through getDataNotSame, passing
            // the byUser flag straight through; the first load passes false.
            new MyHttpUtil().getDataNotSame(byUser, getContext(), "/telemarketing/order/studyReport", "/telemarketing/user/my_user_study_report", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    //解析
                    parseStudyJson(data);
                }

                @Override
                public void onFail(String msg) {
                    // A failed request shows the message through the status layout and stops any
                    // refresh animation, leaving the list as it was.
                    Util.showMsg(getContext(), msg, statusLayoutManager);
                    //结束动画
                    Util.refreshLoadMoreFinish(refreshLayout);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析学习报告数据
    private void parseStudyJson(String data) {
        try {
            //清空数据
            datas.clear();

            // Unlike the record lists, this reply is a bare JSON array with one object per exam
            // season; an empty array leaves datas empty and shows the empty view below.
            JSONArray jsonArray = new JSONArray(data);
            //一级数据
            ArrayList<StudyReportBean> seasonList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject object = jsonArray.getJSONObject(i);

                // The header bean carries only the season name.
                StudyReportBean studyReportBean = new StudyReportBean();
                studyReportBean.setSeasonName(object.optString("examSeasonName"));
                seasonList.add(studyReportBean);

                //二级数据
                ArrayList<StudyReportBean> detialList = new ArrayList<>();
                // The detail bean repeats the season name and holds the counts, with optInt
                // turning a missing count into 0; for a reply of two seasons, datas ends with two
                // entries, each holding one detail bean.
                StudyReportBean studyReportBean1 = new StudyReportBean();

                studyReportBean1.setSeasonName(object.optString("examSeasonName"));
                studyReportBean1.setSimulationTotal(object.optInt("simulationTotal"));
                studyReportBean1.setSimulationStudy(object.optInt("simulationStudy"));
                studyReportBean1.setChapterStudy(object.optInt("chapterStudy"));
                studyReportBean1.setChapterRight(object.optInt("chapterRight"));
                studyReportBean1.setChapterTotal(object.optInt("chapterTotal"));
                studyReportBean1.setOldExamTotal(object.optInt("oldExamTotal"));
                studyReportBean1.setOldExamStudy(object.optInt("oldExamStudy"));
                studyReportBean1.setMediaTotalNum(object.optInt("mediaTotalNum"));
                studyReportBean1.setMediaStudyNum(object.optInt("mediaStudyNum"));
                studyReportBean1.setExamSeasonId(object.optInt("examSeasonId"));
                studyReportBean1.setMediaDownloadNum(object.optInt("mediaDownloadNum"));
                detialList.add(studyReportBean1);

                datas.add(new DataTree<ArrayList<StudyReportBean>, StudyReportBean>(seasonList,detialList));
            }

            //关闭刷新动画
            Util.refreshLoadMoreFinish(refreshLayout);

            if(datas.size() == 0)
            {
                statusLayoutManager.showEmptyData(0,"没有该科目学习报告");
            }else
            {
                //设置数据源
                studyReportAdapter.setDataList(datas);
                statusLayoutManager.showContent();
            }
        } catch (JSONException e) {
            // A parse error is printed and shown through the status layout, and the refresh
            // animation is stopped.
            e.printStackTrace();
            Util.showMsg(getContext(), e.getMessage(), statusLayoutManager);
            Util.refreshLoadMoreFinish(refreshLayout);
        }
    }

    //设置适配器
    private void setAdapter() {

        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        //设置适配器
        studyReportAdapter = new StudyReportAdapter(getContext());
        recyclerView.setAdapter(studyReportAdapter);

        //适配器点击回调
        studyReportAdapter.setiClickListener(this);
    }

    @Override
    public void videoDownload(StudyReportBean data)
    {

        // The clicked bean is given the fragment's user and subject ids before being passed to
        // VideoDownloadActivity under the "bean" key.
        data.setUserId(userId);
        data.setSubjectId(subjectId);
        //跳转
        Intent intent = new Intent(getContext(), VideoDownloadActivity.class);
        intent.putExtra("bean",data);
        startActivity(intent);
    }

    //页面控件寻找功能
    private void findView() {
        // Runs in initData; setAdapter and setListener use these views, so this must come before
        // them.
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
    }
}
