/*
 * Builds a JSON body from a PhoneRecord's phone, start date and talk time, and posts it through
 * MyHttpUtil. The result goes back to the caller's callback.
 */
package com.ixraria.crm.ui.activity.callphone.callphone;

import android.content.Context;

import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPhoneModel implements CallPhoneContract.ICallModel {

    @Override
    public void uploadCallRecord(Context context, PhoneRecord phoneRecord, OnHttpCallBack<String> callBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phoneRecord.getPhone());
            json.put("createDate", phoneRecord.getStartDate());
            json.put("talkTime", phoneRecord.getTimes());
            // Two endpoint paths and a true flag go to getDataNotSame. On success the server's
            // response body is dropped and the caller gets a fixed upload-success text. On failure
            // the error text is passed through unchanged.
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/pick", "/telemarketing/user/add_user_phone_record", json, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    callBack.onSuccess("上传成功");
                }
                @Override
                public void onFail(String error) {
                    callBack.onFail(error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
