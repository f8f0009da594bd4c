/*
 * Defines the roles behind the order audit list: a view that gives a context, loading feedback and
 * a SearchConditionBean and receives OrderBean results, a presenter that loads the list, and a
 * model that fetches it through an OnHttpCallBack.
 */
package com.ixraria.crm.ui.fragment.audit.customerorder;

import android.content.Context;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class CustomerOrderContract {

    /**
     * Marks a school or department filter as unset.
     */
    public static final int VALUE_INVALID_ID = -1;

    public interface ICustomerOrderView {

        Context getcontext();

        void showMsg(String msg);

        void showDialog();

        void hideDialog();

        SearchConditionBean getConditionBean();

        void getListDataSuccess(List<OrderBean> dataList);

    }

    interface ICustomerOrderPresenter {

        void getListData();
    }

    interface ICustomerOrderModel {

        void getListData(Context context, SearchConditionBean map, OnHttpCallBack<List<OrderBean>> callBack);

    }
}
