/*
 * Connects the home screen view to HomeModel. Each method takes the Context from the view, calls
 * the matching model method and passes the result to a view callback. Failures of getNotice,
 * getFunction and clearToken go to showMsg, getVersion failures are only logged, and addRegId
 * reports only failure, through addRegIdFail. clearToken is the only call that shows a dialog, and
 * it hides that dialog on both outcomes before reporting.
 */
package com.ixraria.crm.ui.activity.home;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.ixraria.crm.bean.FunctionBean;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.bean.VersionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class HomePresenter implements HomeContract.IHomePrsenter {
    private HomeContract.IHomeView homeView;
    private HomeContract.IHomeModel homeModel;

    /**
     * The presenter builds its own HomeModel, so the view only has to supply itself.
     */
    public HomePresenter(HomeContract.IHomeView view) {
        homeView=view;
        homeModel=new HomeModel();
    }

    //获取公告信息
    @Override
    public void getNotice() {
        homeModel.getNotice(homeView.getcontext(), new OnHttpCallBack<List<NoticeBean.DatasBean>>() {
            @Override
            public void onSuccess(List<NoticeBean.DatasBean> result) {
                homeView.getNoticeSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                homeView.showMsg(msg);
            }
        });
    }

    //加载数据
    @Override
    public void getFunction(boolean isShow) {
        homeModel.getFunction(isShow,homeView.getcontext(), new OnHttpCallBack<List<FunctionBean>>() {
            @Override
            public void onSuccess(List<FunctionBean> result) {
                homeView.getFunctionSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                homeView.showMsg(msg);
            }
        });
    }

    @Override
    public void clearToken() {
        // The dialog is shown before the request, and each outcome below hides it before
        // reporting.
        homeView.showDialog();
        homeModel.clearToken(homeView.getcontext(), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                homeView.hideDialog();
                homeView.clearTokenSuccess();
            }

            @Override
            public void onFail(String msg) {
                homeView.hideDialog();
                homeView.showMsg(msg);
            }
        });
    }

    @Override
    public void getVersion() {
        homeModel.getVersion(homeView.getcontext(), new OnHttpCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean result) {
                homeView.getVersionSuccess(result);
            }

            @Override
            public void onFail(String msg) {
                Log.i("999", "lllala getVersion");
            }
        });
    }

    //向服务器发送推送的registrationID
    @Override
    public void addRegId() {
        Context context=homeView.getcontext();
        // The registration ID is read once for this log and again for the request below, in two
        // separate calls.
        Logger.i("上传注册ID：".concat(JPushInterface.getRegistrationID(context)));

        homeModel.addRegId(context, JPushInterface.getRegistrationID(context), new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFail(String msg) {
                homeView.addRegIdFail();
            }
        });
    }

}
