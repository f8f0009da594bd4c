/*
 * OkGo string callback that decrypts the "data" field of the JSON envelope and hands the decrypted
 * JSON text, not a model, to its hooks. onSuccess parses that text into BaseCallModel only to read
 * the code, then routes it. Codes 200 and 1001 go to onResponseSuccess, other nonzero codes go to
 * onResponseError, and transport failures reach onResponseError with status 1.
 */
package com.ixraria.crm.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.ixraria.crm.util.AESUtils;
import com.ixraria.crm.util.Util;

import org.json.JSONObject;

public abstract class MyStringExceptionCallback extends StringCallback {

    private StringConvert convert;
    private Context mContext;

    public MyStringExceptionCallback(Context context){
        super();
        convert = new StringConvert();
        mContext = context;
    }

    @Override
    public void onSuccess(Response<String> response) {
        // An empty decryption gives a null body, which Gson turns into a null model, so neither
        // hook runs.
        BaseCallModel responseModel = new Gson().fromJson(response.body(), BaseCallModel.class);
        if (responseModel != null && responseModel.getCode() != 0) {
            switch (responseModel.getCode()) {
                case 200:
                case 1001:
                    onResponseSuccess(response);
                    break;
                default:
                    onResponseError(responseModel.getCode(), responseModel.getMsg(), response.body());
                    break;
            }
        }
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String s = convert.convertResponse(response);
        response.close();
        JSONObject jsonObject = new JSONObject(s);
        String data = jsonObject.optString("data");
        String decrypt = AESUtils.decrypt(mContext, data);
        // Empty decrypted text is passed on as null rather than as an empty string.
        String jsonValue = TextUtils.isEmpty(decrypt) ? null : decrypt;
        return jsonValue;
    }

    @Override
    public void onError(Response<String> response) {
        String errorMsg = Util.getExceptionMessage(mContext, response.getException(), response.getException().getMessage());
        onResponseError(1, errorMsg, response.body());
        super.onError(response);
    }

    /**
     * Status 204 alone triggers a fresh login, and an override that skips super loses that.
     */
    public void onResponseError(int status, String errorMsg, String body) {
        switch (status) {
            case 204:
                Util.loginAgain(mContext, "登录失效，请重新登录");
                break;
        }
    }

    public void onResponseSuccess(Response<String> response) {

    }

}
