/*
 * Declares the three roles of the education remark screen. The view shows results and supplies a
 * context and a type code. The presenter is what the view calls. The model makes the network
 * requests and reports back through OnHttpCallBack. The presenter reads the context and type from
 * the view and passes them to every model call.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.educate;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EducationInfoBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

public class EducateContract {
    interface IEducateView{
        void showMsg(String msg);
        void showDialog();
        void hideDialog();
        int getType();
        void getEducateSuccess(List<BottomDialogDataBean> educateList);
        void getCertificateSuccess(List<BottomDialogDataBean> certificateList);
        void getUserEducationSuccess(EducationInfoBean bean);
        Context getcontext();
    }
    interface IEducatePresenter{
        void getEducate();
        void getCertificate();
        void getUserEducationInfo(int userId);
        void submit(int userId,String education,String major,String certificate);
    }
    interface IEducateModel{
        /**
         * The type argument picks between two server path prefixes in the model, and only the
         * value 2 is treated specially.
         */
        void getEducate(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack);
        void getCertificate(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack);
        void getUserEducationInfo(Context context, int type,int userId,OnHttpCallBack<EducationInfoBean> onHttpCallBack);
        void submit(Context context, int type,int userId,String education,String major,String certificate, OnHttpCallBack<String> onHttpCallBack);
    }
}
