/*
 * Groups the home screen's three MVP interfaces: the presenter calls that HomeActivity makes, the
 * view callbacks that deliver results back, and the model calls that take a Context and return
 * data through OnHttpCallBack.
 */
package com.ixraria.crm.ui.activity.home;

import android.content.Context;

import com.ixraria.crm.bean.FunctionBean;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.bean.VersionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class HomeContract {
    /**
     * Package-private like IHomeModel, so only classes in this package can use it; IHomeView is
     * public.
     */
    interface IHomePrsenter {
        /**
         * 获取用户功能列表
         */
        void getFunction(boolean isFresh);

        /**
         * 获取通知信息
         */
        void getNotice();

        /**
         *  清除用户Token信息
         */
        void clearToken();

        /**
         * 获取版本更新信息
         */
        void getVersion();

        /**
         * 设置regId给服务器
         */
        void addRegId();
    }

    public interface IHomeView {

        void getFunctionSuccess(List<FunctionBean> functionBeans);

        void getVersionSuccess(VersionBean datasBean);

        /**
         * A default no-op, so a view that shows no notices need not override it; the trailing
         * semicolon is an empty member declaration.
         */
        default void getNoticeSuccess(List<NoticeBean.DatasBean> datasBeans){};

        void clearTokenSuccess();

        Context getcontext();

        void showMsg(String string);

        void hideDialog();

        void showDialog();

        /**
         * HomeActivity reacts by scheduling a delayed addRegId retry.
         */
        void addRegIdFail();

    }

    interface IHomeModel {
        /**
         * 获取用户功能列表
         */
        void getFunction(boolean isFresh, Context context, OnHttpCallBack<List<FunctionBean>> onHttpCallBack);

        /**
         * 获取公告信息
         */
        void getNotice(Context context, OnHttpCallBack<List<NoticeBean.DatasBean>> onHttpCallBack);

        /**
         *  清除用户Token信息
         */
        void clearToken(Context context, OnHttpCallBack<String> onHttpCallBack);


        /**
         * 获取版本信息
         */
        void getVersion(Context context, OnHttpCallBack<VersionBean> onHttpCallBack);

        /**
         * 设置regId给服务器
         */
        void addRegId(Context context, String regId, OnHttpCallBack<String> onHttpCallBack);
    }
}
