/*
 * Declares the view, model and presenter roles for the customer extended-info screen, which covers
 * fetching, editing and saving a customer's details and photos. Each model method takes a Context
 * and the screen type, and reports through an OnHttpCallBack. The view exposes its context, type,
 * head flag and user id, and receives each result in a matching success method or showMsg. The
 * image methods form a chain: a token from getToken feeds upImgFile, whose keys feed getImgId,
 * whose ids go into the bean for saveUserInfo.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.expandinfo;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.bean.FileBean;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.util.List;

/**
 * 跟进客户信息
 */
public class ExpandInfoContract {

    /**
     * Each success method receives one model result. getcontext, getType, getShowHead and
     * getUserId expose the screen's state.
     */
    interface IExpandInfoView {

        void getTokenSuccess(String token);

        void upImgFileSuccess(List<String> keys);

        void getImgIdSuccess(ExpandInfoBean bean);

        void saveUserInfoSuccess(String msg);

        void getInfoSuccess(ExpandInfoBean bean);

        void getIntentDataSuccess(List<BottomDialogDataBean> list);

        void showMsg(String msg);

        void showDialog();

        void hideDialog();

        Context getcontext();

        int getType();

        boolean getShowHead();

        int getUserId();
    }

    interface IExpandInfoModel {

        /**
         * The fourth parameter is named isList here. The implementation calls it isEdit and uses
         * it to choose the page path.
         */
        void getUserInfo(Context context, int type, int userId, boolean isList, OnHttpCallBack<ExpandInfoBean> callBack);

        void getIntentData(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> callBack);

        void getToken(Context context, int type, OnHttpCallBack<String> callBack);

        /**
         * Uploads every FileBean with the token from getToken and returns the storage keys of the
         * uploaded files.
         */
        void upImgFile(Context context, int type, String token, List<FileBean> list, OnHttpCallBack<List<String>> callBack);

        /**
         * urls and ids are sent as plain strings. The reply comes back as an ExpandInfoBean
         * carrying only photo ids.
         */
        void getImgId(Context context, int type, String urls, String ids, OnHttpCallBack<ExpandInfoBean> callBack);

        void saveUserInfo(Context context, int type, ExpandInfoBean bean, int userId, boolean isEdit, OnHttpCallBack<String> callBack);
    }

    /**
     * Presenter methods take no Context or type, only business values.
     */
    interface IExpandInfoPresenter {

        void getToken();

        void upImgFile(String token, List<FileBean> list);

        void getImgId(String photoUrls, String photoIds);

        void saveUserInfo(ExpandInfoBean bean);

        void getUserInfo();

        void getIntentData();
    }

}
