/*
 * Declares the three roles of the team order list screen. The view supplies the context and search
 * conditions and shows results, messages and a loading dialog. The presenter starts a load, and
 * the model fetches and parses the data and answers through OnHttpCallBack.
 */
package com.ixraria.crm.ui.fragment.audit.teamorder.financeserviceteam;

import android.content.Context;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

/**
 * The class holds no state, and its nested interfaces have package access, so their
 * implementations must sit in this package.
 */
public class TeamOrderContract {


    /**
     * V层需要提供的一些数据
     * 网络请求结果接口回调
     */
    interface ITeamOrderView {
        /**
         * 上下文
         * @return
         */
        Context getcontext();

        /**
         * 数据加载成功
         * @param list
         */
        void getListDataSuccess(List<OrderBean> list);


        /**
         * Toast提示,不同的状态显示不同的另一种状态
         * @param msg
         */
        void showMsg(String msg);

        /**
         * 显示加载动画
         */
        void showDialog();

        /**
         * 隐藏加载动画
         */
        void hideDialog();

        /**
         * 获取搜索条件
         * @return
         */
        SearchConditionBean getSearchBean();


    }

    /**
     * 关联V，M层，提供具体网络请求结果的方法
     */
    interface ITeamOrderPresenter {
        /**
         * 获取数据
         */
        void getListData();


    }

    /**
     * 具体的数据的获取逻辑
     */
    interface ITeamOrderModel {
        /**
         * 获取数据
         * @param context
         * @param searchConditionBean
         * @param callBack
         */
        void getListData(Context context, SearchConditionBean searchConditionBean, OnHttpCallBack<List<OrderBean>> callBack);

    }


}
