/*
 * Makes the HTTP requests for the education screen and turns the JSON replies into beans for the
 * presenter. Each method picks a second URL segment from type: 2 gives the first_high_seas path
 * and any other value gives the pick path. It then hands an endpoint and an optional JSON body to
 * MyHttpUtil. Parse errors reach the caller's onFail with a fixed message, so the caller sees the
 * same two outcomes whether the request or the parse failed.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.educate;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EducationInfoBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EducateModel implements EducateContract.IEducateModel {
    @Override
    public void getEducate(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        String secondUrl="/telemarketing/user/pick";
        if (type==2){
            secondUrl="/telemarketing/user/first_high_seas";
        }
        // The first argument is false for the three reads and true only for submit. This list
        // endpoint takes no body, so null is passed.
        new MyHttpUtil().getDataNotSame(false, context, secondUrl, "/telemarketing/user/get_all_education", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                parseEducateJson(json,callBack);
            }

            @Override
            public void onFail(String info) {
                callBack.onFail(info);
            }
        });
    }

    /**
     * Expects a bare JSON array of strings and gives each entry an id equal to its index, so
     * ["A","B"] becomes beans (0,"A") and (1,"B"). An empty array yields an empty list through
     * onSuccess. Certificates reuse this parser because their reply has the same shape.
     */
    private void parseEducateJson(String json, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        try {
            List<BottomDialogDataBean> list=new ArrayList<>();
            JSONArray jsonArray=new JSONArray(json);
            for (int i=0;i<jsonArray.length();i++){
                BottomDialogDataBean bean=new BottomDialogDataBean();
                bean.setId(i);
                bean.setName(jsonArray.optString(i));
                list.add(bean);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }
    @Override
    public void getCertificate(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        String secondUrl="/telemarketing/user/pick";
        if (type==2){
            secondUrl="/telemarketing/user/first_high_seas";
        }
        new MyHttpUtil().getDataNotSame(false, context, secondUrl, "/telemarketing/user/get_all_certificate", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                parseEducateJson(json,callBack);
            }

            @Override
            public void onFail(String info) {
                callBack.onFail(info);
            }
        });
    }

    @Override
    public void getUserEducationInfo(Context context, int type, int userId, OnHttpCallBack<EducationInfoBean> callBack) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("userId",userId);
            String secondUrl="/telemarketing/user/pick";
            if (type==2){
                secondUrl="/telemarketing/user/first_high_seas";
            }
            new MyHttpUtil().getDataNotSame(false, context, secondUrl, "/telemarketing/user/get_user_education_info", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    parseEducationInfoJson(json,callBack);
                }

                @Override
                public void onFail(String info) {
                    callBack.onFail(info);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseEducationInfoJson(String json, OnHttpCallBack<EducationInfoBean> callBack) {
        try {
            EducationInfoBean b=new EducationInfoBean();
            JSONObject jsonObject=new JSONObject(json);
            b.setEducation(jsonObject.optString("education"));
            b.setMajor(jsonObject.optString("major"));
            // The reply field is read as certificates, while submit sends certificate. optString
            // gives an empty string for a missing key, so these getters are not null from here,
            // which the activity relies on when it trims the value.
            b.setCertificate(jsonObject.optString("certificates"));
            callBack.onSuccess(b);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }

    @Override
    public void submit(Context context, int type, int userId, String education, String major, String certificate, OnHttpCallBack<String> callBack) {
        try {
            // Validation runs before any request. An empty education or major ends the call
            // through onFail with a fixed prompt, while certificate may be empty and is sent as
            // given.
            if (TextUtils.isEmpty(education)){
                callBack.onFail("请选择学历！");
                return;
            }
            if (TextUtils.isEmpty(major)){
                callBack.onFail("请填写专业！");
                return;
            }
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("userId",userId);
            jsonObject.put("education",education);
            jsonObject.put("major",major);
            jsonObject.put("certificate",certificate);
            String secondUrl="/telemarketing/user/pick";
            if (type==2){
                secondUrl="/telemarketing/user/first_high_seas";
            }
            new MyHttpUtil().getDataNotSame(true, context, secondUrl, "/telemarketing/user/add_user_education_info", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    // The server reply body is ignored, and the caller always receives the same
                    // fixed success text.
                    callBack.onSuccess("提交成功！");
                }

                @Override
                public void onFail(String info) {
                    callBack.onFail(info);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
