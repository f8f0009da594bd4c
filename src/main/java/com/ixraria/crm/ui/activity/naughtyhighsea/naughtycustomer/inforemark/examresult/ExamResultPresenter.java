/*
 * Connects the activity to ExamResultModel. Each action reads the context and type from the view
 * at call time, and the list request also reads the page. It forwards these to the model, then
 * sends a success to the matching view method and any failure to showMsg. Submitting also wraps
 * the request in the view's load dialog.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.examresult;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExamResultBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.List;

public class ExamResultPresenter implements ExamResultContract.IExamResultPresenter {
    private ExamResultContract.IExamResultView resultView;
    private ExamResultContract.IExamResultModel resultModel;

    public ExamResultPresenter(ExamResultContract.IExamResultView resultView) {
        this.resultView = resultView;
        // The model is created here, so each presenter has its own instance.
        resultModel = new ExamResultModel();
    }

    @Override
    public void getProject() {
        resultModel.getProject(resultView.getcontext(), resultView.getType(),
                new OnHttpCallBack<List<BottomDialogDataBean>>() {
                    @Override
                    public void onSuccess(List<BottomDialogDataBean> list) {
                        resultView.getProjectSuccess(list);
                    }

                    @Override
                    public void onFail(String msg) {
                        resultView.showMsg(msg);
                    }
                });
    }

    @Override
    public void getExamList(boolean loading, int id) {
        resultModel.getExamList(resultView.getcontext(), resultView.getType(),
                loading, id, resultView.getPage(), new OnHttpCallBack<List<ExamResultBean>>() {
                    @Override
                    public void onSuccess(List<ExamResultBean> list) {
                        resultView.getExamListSuccess(list);
                    }

                    @Override
                    public void onFail(String msg) {
                        resultView.showMsg(msg);
                    }
                });
    }

    @Override
    public void saveExamResult(int id, int subjectId, String year,
                               String score) {
        // The dialog is shown before validation, which runs inside the model; a rejected form
        // hides it again at once through onFail.
        resultView.showDialog();
        resultModel.saveExamResult(resultView.getcontext(), resultView.getType(), id, subjectId, year, score,
                new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        resultView.hideDialog();
                        // On success a toast is shown and the list is left as it is, with no
                        // reload requested.
                        Util.t(resultView.getcontext(), msg, CodeUtil.TOAST_SUCCESS);
                    }

                    @Override
                    public void onFail(String msg) {
                        resultView.hideDialog();
                        // showMsg also runs the activity's load-more rollback, which changes
                        // nothing unless a load-more is in progress.
                        resultView.showMsg(msg);
                    }
                });
    }
}
