/*
 * Mediates between the study-report view and StudyReportModel. Each request reads its inputs from
 * the view and runs through the model. A successful result goes to the matching view callback, and
 * any failure message goes to showMsg. No loading state is managed here; the view handles that
 * itself.
 */
package com.ixraria.crm.ui.activity.saleorder.studyreport;

import com.ixraria.crm.bean.PopupBean;
import com.ixraria.crm.bean.VideoDownloadBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class StudyReportPresenter implements StudyReportContract.IStudyReportPresenter {

    private StudyReportContract.IStudyReportView reportView;
    private StudyReportContract.IStudyReportModel reportModel;

    public StudyReportPresenter(StudyReportContract.IStudyReportView reportView) {
        this.reportView = reportView;
        this.reportModel = new StudyReportModel();
    }

    @Override
    public void getPopupData() {
        // The customer id from the view selects whose intentions are loaded.
        reportModel.getPopupData(reportView.getcontext(), reportView.getCustomerId(), new OnHttpCallBack<List<PopupBean>>() {
            @Override
            public void onSuccess(List<PopupBean> popupBeans) {
                reportView.getIntentDataSuccess(popupBeans);
            }

            @Override
            public void onFail(String message) {
                reportView.showMsg(message);
            }
        });
    }

    @Override
    public void getVideoDownloadList() {
        // The view's search bean is handed to the model unchanged as the query source.
        reportModel.getVideoDownloadList(reportView.getcontext(), reportView.getSearchBean(), new OnHttpCallBack<List<VideoDownloadBean>>() {
            @Override
            public void onSuccess(List<VideoDownloadBean> videoDownloadBeans) {
                reportView.getVideoDownloadSuccess(videoDownloadBeans);
            }

            @Override
            public void onFail(String message) {
                reportView.showMsg(message);
            }
        });
    }
}
