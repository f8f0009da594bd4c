/*
 * Declares the three roles of the high-sea customer screen: a model that does the network work, a
 * presenter that the screen calls, and a view that gets the results back. Model methods take a
 * Context and a result callback. Presenter methods take only the ids or records, and they get the
 * Context through the view's getcontext.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;
import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class HighSeaContract {
    /**
     * Package-private network layer. Each method reports asynchronously through onSuccess or
     * onFail on the given callback rather than by returning a value.
     */
    interface IHighSeaModel{
        void getNoTrackUser(Context context, OnHttpCallBack<HighSeaTableLayoutBean> callBack);
        void getHighSea(Context context, OnHttpCallBack<List<BottomDialogDataBean>> callBack);
        void pickCustomer(Context context,int highSeasId,OnHttpCallBack<HighSeaTableLayoutBean> callBack);
        void giveUpCustomer(Context context,int userId,OnHttpCallBack<String> callBack);
        void emptyPhone(Context context,int userId,OnHttpCallBack<String> callBack);
        void uploadCallRecord(Context context,PhoneRecord record,OnHttpCallBack<String> callBack);
    }
    /**
     * Package-private entry points that mirror the model one for one, without the Context and
     * callback arguments.
     */
    interface IHighSeaPresenter{
        void getNoTrackUser();
        void getHighSea();
        void pickCustomer(int highSeasId);
        void giveUpCustomer(int userId);
        void emptyPhone(int userId);
        void uploadCallRecord(PhoneRecord record);
    }
    /**
     * Public, so the screen outside this package can implement it. Each success method matches one
     * presenter action, while showMsg and showMsgDialog carry failure text.
     */
    public interface IHighSeaView{
        Context getcontext();
        void showMsg(String msg);
        void showMsgDialog(String msg);
        void showDialog();
        void hideDialog();
        void getNoTarckUserSuccess(HighSeaTableLayoutBean bean);
        void getHighSeaSuccess(List<BottomDialogDataBean> beans);
        void pickCustomerSuccess(HighSeaTableLayoutBean bean);
        void giveUpSuccess();
        void uploadRecordSuccess(String s);
    }
}
