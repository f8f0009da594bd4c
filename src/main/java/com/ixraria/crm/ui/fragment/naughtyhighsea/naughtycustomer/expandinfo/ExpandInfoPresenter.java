/*
 * Presenter that turns the expand-info view's requests into model calls and routes each result
 * back. A success goes to the matching view callback, and a failure goes to showMsg with the
 * model's message. Context, type, user id and show-head flag are read from the view at each call
 * and are not stored. Only getToken opens the loading dialog. It is closed on any failure of the
 * token, upload, image-id and save requests and on a successful save; the other successes leave it
 * open for the view's next step.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.expandinfo;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.bean.FileBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class ExpandInfoPresenter implements ExpandInfoContract.IExpandInfoPresenter {

    private ExpandInfoContract.IExpandInfoView infoView;
    private ExpandInfoContract.IExpandInfoModel infoModel;

    /**
     * Builds its own ExpandInfoModel, so every request made by this presenter goes through that
     * concrete model.
     */
    public ExpandInfoPresenter(ExpandInfoContract.IExpandInfoView infoView){
        this.infoView=infoView;
        infoModel=new ExpandInfoModel();
    }

    @Override
    public void getUserInfo() {
        // Neither outcome touches the loading dialog; only the bean or the message reaches the
        // view.
        infoModel.getUserInfo(infoView.getcontext(), infoView.getType(), infoView.getUserId(), infoView.getShowHead(), new OnHttpCallBack<ExpandInfoBean>() {
            @Override
            public void onSuccess(ExpandInfoBean expandInfoBean) {
                infoView.getInfoSuccess(expandInfoBean);
            }

            @Override
            public void onFail(String errorMsg) {
                infoView.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void getIntentData() {
        // Loads the option list for a bottom chooser and, like getUserInfo, leaves the dialog
        // alone.
        infoModel.getIntentData(infoView.getcontext(), infoView.getType(), new OnHttpCallBack<List<BottomDialogDataBean>>() {
            @Override
            public void onSuccess(List<BottomDialogDataBean> bottomDialogDataBeans) {
                infoView.getIntentDataSuccess(bottomDialogDataBeans);
            }

            @Override
            public void onFail(String errorMsg) {
                infoView.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void getToken() {
        // Opened before the request so it is visible while the token is fetched; it is closed here
        // only on failure.
        infoView.showDialog();
        infoModel.getToken(infoView.getcontext(), infoView.getType(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The dialog stays open on success, so whatever the view runs with the token
                // happens under the same dialog.
                infoView.getTokenSuccess(s);
            }

            @Override
            public void onFail(String errorMsg) {
                infoView.hideDialog();
                infoView.showMsg(errorMsg);
            }
        });

    }

    @Override
    public void upImgFile(final String token, final List<FileBean> fileList) {
        // The token and file list go to the model unchanged, and the list of strings it returns is
        // handed to upImgFileSuccess.
        infoModel.upImgFile(infoView.getcontext(), infoView.getType(), token, fileList, new OnHttpCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> listImg) {
                infoView.upImgFileSuccess(listImg);
            }

            @Override
            public void onFail(String errorMsg) {
                infoView.hideDialog();
                infoView.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void getImgId(String token, String imgUrl) {
        infoModel.getImgId(infoView.getcontext(), infoView.getType(), token, imgUrl, new OnHttpCallBack<ExpandInfoBean>() {
            @Override
            public void onSuccess(ExpandInfoBean bean) {
                // As with the token and upload steps, only a failure closes the dialog here.
                infoView.getImgIdSuccess(bean);
            }

            @Override
            public void onFail(String errorMsg) {
                infoView.hideDialog();
                infoView.showMsg(errorMsg);
            }
        });
    }

    @Override
    public void saveUserInfo(ExpandInfoBean bean) {
        infoModel.saveUserInfo(infoView.getcontext(), infoView.getType(), bean, infoView.getUserId(), infoView.getShowHead(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Closes the dialog before reporting; of all the success paths in this class, only
                // this one does so.
                infoView.hideDialog();
                infoView.saveUserInfoSuccess(s);
            }

            @Override
            public void onFail(String errorMsg) {
                infoView.hideDialog();
                infoView.showMsg(errorMsg);
            }
        });
    }
}
