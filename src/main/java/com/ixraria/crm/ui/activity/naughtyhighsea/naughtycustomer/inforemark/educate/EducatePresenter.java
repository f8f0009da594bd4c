/*
 * Sits between the education view and EducateModel, forwarding each request with the view's
 * context and type and routing the results back to the view. It does not order the loading steps
 * itself; the view starts the next fetch from each success callback. Failures from every call end
 * in the view's showMsg.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.educate;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EducationInfoBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.Util;
import com.ixraria.crm.util.constants.CodeUtil;

import java.util.List;

public class EducatePresenter implements EducateContract.IEducatePresenter {
    private EducateContract.IEducateView educateView;
    private EducateContract.IEducateModel educateModel;
    /**
     * The model is created here rather than passed in, so each presenter owns its own
     * EducateModel.
     */
    public EducatePresenter(EducateContract.IEducateView educateView) {
        this.educateView = educateView;
        educateModel=new EducateModel();
    }

    @Override
    public void getEducate() {
        educateModel.getEducate(educateView.getcontext(), educateView.getType(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> educateList) {
                educateView.getEducateSuccess(educateList);
            }

            @Override
            public void onFail(String info) {
                educateView.showMsg(info);
            }
        });
    }

    @Override
    public void getCertificate() {
        // Type is read from the view on every call, not cached, so it follows the current intent.
        educateModel.getCertificate(educateView.getcontext(), educateView.getType(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> certificateList) {
                educateView.getCertificateSuccess(certificateList);
            }

            @Override
            public void onFail(String info) {
                educateView.showMsg(info);
            }
        });
    }

    @Override
    public void getUserEducationInfo(int userId) {
        educateModel.getUserEducationInfo(educateView.getcontext(), educateView.getType(),userId, new OnHttpCallBack<EducationInfoBean>() {
            @Override
            public void onSuccess(EducationInfoBean bean) {
                educateView.getUserEducationSuccess(bean);
            }

            @Override
            public void onFail(String info) {
                educateView.showMsg(info);
            }
        });
    }

    @Override
    public void submit(int userId, String education, String major, String certificate) {
        // Only submit shows the progress dialog. Both outcomes hide it before reporting, so a
        // validation failure from the model, which returns without a request, also closes it.
        educateView.showDialog();
        educateModel.submit(educateView.getcontext(), educateView.getType(), userId, education, major, certificate, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                educateView.hideDialog();
                // Success goes out as a success toast carrying the model's message instead of
                // going through showMsg.
                Util.t(educateView.getcontext(),s,CodeUtil.TOAST_SUCCESS);
            }

            @Override
            public void onFail(String info) {
                educateView.hideDialog();
                educateView.showMsg(info);
            }
        });
    }
}
