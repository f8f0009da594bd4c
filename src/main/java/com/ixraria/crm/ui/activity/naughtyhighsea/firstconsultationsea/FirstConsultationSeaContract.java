/*
 * Defines the model–presenter–view contract for the pool screen. The model performs each request
 * with a Context and reports through an OnHttpCallBack. The presenter exposes the same actions
 * taking only ids or a record. The view receives the results and controls the loading dialog and
 * messages.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.firstconsultationsea;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;
import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class FirstConsultationSeaContract {

    /**
     * Every call needs a Context and delivers its result or failure through the callback. The int
     * parameters are the customer or pool ids chosen on the screen.
     */
    interface IHighSeaModel{
        //获取公海
        void getHighSea(Context context, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack);
        //获取暂未跟踪记录
        void getNoTrackUser(Context context, OnHttpCallBack<HighSeaTableLayoutBean> onHttpCallBack);
        //提取客户
        void pickCustomer(Context context, int highSeasId, OnHttpCallBack<HighSeaTableLayoutBean> onHttpCallBack);
        //空号
        void emptyPhone(Context context, int emptyPhone, OnHttpCallBack<String> onHttpCallBack);
        //放弃客户
        void giveUpCustomer(Context context, int castOff, OnHttpCallBack<String> onHttpCallBack);
        //上传电话记录
        void uploadCallRecord(Context context, PhoneRecord phoneRecord, OnHttpCallBack<String> callback);
    }

    /**
     * Mirrors the model without Context or callbacks. The activity passes the current customer id,
     * or the pool id for pickCustomer.
     */
    interface IHighSeaPresenter{
        //获取公海
        void getHighSea();
        //获取暂未跟踪记录
        void getNoTrackUser();
        //提取客户
        void pickCustomer(int id);
        //空号
        void emptyPhone(int emptyPhone);
        //放弃客户
        void giveUpCustomer(int castOff);
        //上传电话记录
        void uploadCallRecord(PhoneRecord phoneRecord);
    }

    /**
     * The activity responds to getHighSeaSuccess by requesting the current customer. It responds
     * to getNoTarckUserSuccess and pickCustomerSuccess by rendering.
     */
    interface IHighSeaView{
        void showDialog();

        void hideDialog();

        void showMsg(String msg);

        void getHighSeaSuccess(List<BottomDialogDataBean> list);

        void getNoTarckUserSuccess(HighSeaTableLayoutBean tableLayoutBean);

        void giveUpSuccess();

        void pickCustomerSuccess(HighSeaTableLayoutBean bean);

        void uploadRecordSuccess(String msg);

        void showMsgDialog(String msg);

        /**
         * The one member here that hands out a Context; the activity returns itself.
         */
        Context getcontext();
    }
}
