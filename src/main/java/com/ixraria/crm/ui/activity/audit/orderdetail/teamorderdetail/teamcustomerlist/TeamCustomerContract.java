/*
 * Declares the three roles of the team-customer list screen. The view supplies a context and
 * search conditions, and it shows results, messages and a loading dialog. The presenter starts a
 * fetch, and the model loads a list of OrderBean through an OnHttpCallBack.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamcustomerlist;

import android.content.Context;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class TeamCustomerContract {
    interface ITeamCustomerPresenter{
        void getTeamCustomer();
    }

    interface ITeamCustomerModel{
        void getTeamCustomer(Context context , SearchConditionBean searchConditionBean , OnHttpCallBack<List<OrderBean>> onHttpCallBack);
    }
    interface ITeamCustomerView{
        void showMsg(String msg);
        void showDialog();
        void hideDialog();
        SearchConditionBean getSearchBean();
        void getTeamCustomerListSuccess(List<OrderBean> orderBeans);
        Context getcontext();
    }
}
