/*
 * Sends a phone number to the call-center endpoint through MyHttpUtil and reports the outcome to
 * the caller's callback.
 */
package com.ixraria.crm.ui.activity.callphone.model;

import android.content.Context;

import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.ui.activity.callphone.contract.CallCenterContract;
import com.ixraria.crm.util.MyHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CallCenterModel implements CallCenterContract.Model {

    @Override
    public void callCenter(Context context, String phone, OnHttpCallBack<String> callBack) {
        try {
            JSONObject json = new JSONObject();
            // The body holds only the number, which CallCenterPresenter has already stripped of
            // spaces and dashes.
            json.put("phone", phone);

            // The same path is given for both endpoint arguments, with a false flag. On success
            // the server's response body is discarded and the caller receives a fixed call-success
            // text. Error text is passed on as is.
            new MyHttpUtil().getDataNotSame(false, context, "/telemarketing/user/call_center",
                    "/telemarketing/user/call_center", json, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            callBack.onSuccess("呼叫成功");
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
