/*
 * Declares the three roles of the exam-result screen: the model talks to the server and reports
 * through OnHttpCallBack, the view exposes the state a request needs and takes the results back,
 * and the presenter links the two.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.examresult;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExamResultBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class ExamResultContract {
    interface IExamResultModel {//请求网络
        void getProject(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack);

        void saveExamResult(Context context, int type, int userId, int subjectId, String year, String score, OnHttpCallBack<String> onHttpCallBack);

        /**
         * The model takes page and type as plain values, so the presenter has to read them from
         * the view at call time.
         */
        void getExamList(Context ctx, int type, boolean loading, int userId, int page, OnHttpCallBack<List<ExamResultBean>> onHttpCallBack);
    }

    interface IExamResultView {
        void showMsg(String msg);

        void showDialog();

        void hideDialog();

        Context getcontext();

        int getType();

        int getPage();

        void getProjectSuccess(List<BottomDialogDataBean> list);

        void getExamListSuccess(List<ExamResultBean> list);
    }

    interface IExamResultPresenter {//连接presenter和model

        void getProject();

        void saveExamResult(int id, int subjectId, String year, String score);

        void getExamList(boolean loading, int id);
    }
}
