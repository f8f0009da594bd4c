/*
 * Groups the view, presenter and model roles of the study-report screen. The view supplies
 * context, customer id and search conditions and receives results. The presenter starts the two
 * requests, and the model performs them and answers through OnHttpCallBack.
 */
package com.ixraria.crm.ui.activity.saleorder.studyreport;

import android.content.Context;

import com.ixraria.crm.bean.PopupBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.bean.VideoDownloadBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class StudyReportContract {

    interface IStudyReportView{
        SearchConditionBean getSearchBean();
        int getCustomerId();
        Context getcontext();
        void showMsg(String msg);
        /**
         * Receives one page of media download records.
         */
        void getVideoDownloadSuccess(List<VideoDownloadBean> videoDownloadList);
        void getIntentDataSuccess(List<PopupBean> intentList);
    }

    interface IStudyReportPresenter{
        void getPopupData();
        void getVideoDownloadList();
    }

    interface IStudyReportModel{
        void getPopupData(Context context,int userId,OnHttpCallBack<List<PopupBean>> callBack);
        void getVideoDownloadList(Context context,SearchConditionBean bean, OnHttpCallBack<List<VideoDownloadBean>> callBack);
    }
}
