/*
 * Declares the three roles of the add-order screen's model-view-presenter split. The model makes
 * the network calls, each taking a Context and reporting back through an OnHttpCallBack. The
 * presenter exposes the same operations without those two arguments. The view shows progress and
 * messages, supplies a Context through getcontext, and receives each result in a matching success
 * method. List lookups return BottomDialogDataBean items, and both order calls end with a message
 * string.
 */
package com.ixraria.crm.ui.activity.customercontrol.addorder;

import android.content.Context;

import com.ixraria.crm.bean.AddOrderBean;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class AddOrderContract {
    /**
     * Class and stage lookups are keyed by subject and exam-season ids passed as strings; the
     * class lookup also needs a class type.
     */
    interface IAddOrderModel {
        //获取意向科目
        void getIntentSubject(Context context, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack);

        //获取考季数据信息
        void getSeasonData(Context context, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack);

        //获取班次信息
        void getClassData(String subjectIds, String examSeasonIds, String classType, Context context, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack);

        //获取段次信息
        void getStageData(String subjectIds, String examSeasonIds, Context context, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack);

        //新增订单
        void submit(Context context, boolean editFlag, AddOrderBean addOrderBean, OnHttpCallBack<String> onHttpCallBack);

        //续费订单下单
        void continueAddOrder(Context context, AddOrderBean addOrderBean, OnHttpCallBack<String> onHttpCallBack);
    }

    interface IAddOrderPresenter {
        //获取意向科目
        void getIntentSubject();

        //获取考季数据信息
        void getSeasonData();

        //获取班次信息
        void getClassData(String subjectIds, String examSeasonIds, String classType);

        //获取段次信息
        void getStageData(String subjectIds, String examSeasonIds);

        //新增订单
        void submit(AddOrderBean addOrderBean, boolean editFlag);

        //续费订单下单
        void continueAddOrder(AddOrderBean addOrderBean);
    }

    interface IAddOrderView {
        void showDialog();

        void hideDialog();

        void showMsg(String msg);

        /**
         * getcontext, spelled as it stands, gives the presenter the Context that the model methods
         * require.
         */
        Context getcontext();

        void getIntentSuccess(List<BottomDialogDataBean> list);

        void getSeasonSuccess(List<BottomDialogDataBean> list);

        void getClassSuccess(List<BottomDialogDataBean> list);

        void getStageSuccess(List<BottomDialogDataBean> list);

        void submitSuccess(String msg);

        void continueAddOrderSuccess(String msg);
    }
}
