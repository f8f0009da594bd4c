/*
 * Sets out the interfaces that connect this screen: the view supplies context, type and record id
 * and shows results; the presenter offers the four user actions; and the model runs the network
 * calls and reports back through OnHttpCallBack. NaughtyCustomerActivity, NaughtyCustomerPresenter
 * and NaughtyCustomerModel implement them in that order.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.naughtycustomer;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class NaughtyCustomerContract {
    interface INaughtyModel{
        void getIntentData(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> callBack);
        /**
         * The id is the record id from the view's getId, and the model sends it as userId.
         */
        void saveCustomerInfo(Context context,int type,int id,String name,int intent,OnHttpCallBack<String> callBack);
        void naughtyCustomer(Context context,int type,int id,OnHttpCallBack<String> callBack);
        void putBack(Context context,int type,int id,OnHttpCallBack<String> callBack);
    }

    interface INaughtyView{
        Context getcontext();
        int getType();
        int getId();
        void showDialog();
        void hideDialog();
        void showMsg(String msg);
        void getIntentSuccess(List<BottomDialogDataBean> list);
        void naughtyCustomerSuccess(String msg);
    }

    interface  INaughtyPresenter{
        void getIntentData();
        void saveCustomerInfo(String name,int intent);
        void naughtyCustomer();
        void putBack();
    }
}
