/*
 * Defines the three roles used by the customer list screens. The view supplies request inputs and
 * receives results, the presenter pulls inputs from the view and calls the model, and the model
 * runs the request and answers through a callback.
 */
package com.ixraria.crm.ui.fragment.customercontrol;

import android.content.Context;

import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class CustomerControlContract {
    interface ICustomerView{
        Context getcontext();
        void showMsg(String msg);
        void showDialog();
        void hideDialog();
        int getPage();
        boolean byUser();
        String getPhone();
        String getUserName();
        String getUrlAddress();
        void getDataSuccess(List<CustomerControlBean> controlBeans);
    }
    
    interface ICustomerPresenter{
        void getListData();
    }
    
    interface ICustomerModel{
        void getListData(Context context,boolean byUser,int page,String phone,String name,String urlAddress, OnHttpCallBack<List<CustomerControlBean>> callBack);
    }
}
