/*
 * Base OkGo callback that decodes an encrypted JSON envelope into the subclass's model type T and
 * routes it by the server's code. convertResponse decrypts the "data" field and lets Gson build T.
 * onSuccess sends codes 200 and 1001 to onResponseSuccess and other nonzero codes to
 * onResponseError, which also receives transport failures as status 1.
 */
package com.ixraria.crm.api;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.ixraria.crm.util.AESUtils;
import com.ixraria.crm.util.Util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class MyStringCallback<T extends BaseCallModel> extends AbsCallback<T> {

    private StringConvert convert;
    private Context mContext;

    public MyStringCallback(Context context){
        super();
        convert = new StringConvert();
        mContext = context;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public void onSuccess(Response<T> response) {
        if (!(response.body() instanceof BaseCallModel)) {
            LogUtils.w("访问网络结果不匹配====================" + String.valueOf(response.body()));
            return;
        }

        BaseCallModel responseModel = response.body();

        // A null body or a code of 0 matches neither branch, so neither hook is called.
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
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String s = convert.convertResponse(response);
        response.close();
        JSONObject jsonObject = new JSONObject(s);
        String data = jsonObject.optString("data");
        String decrypt = AESUtils.decrypt(mContext, data);
        // An empty decryption result becomes null, and Gson returns null for null input; onSuccess
        // then logs that as a mismatch and stops.
        String jsonValue = TextUtils.isEmpty(decrypt) ? null : decrypt;
        // T is read from the direct superclass of the runtime class, so the callback must be
        // subclassed with a concrete type argument, for example new MyStringCallback<Foo>(ctx) {
        // }.
        Type genType = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        return new Gson().fromJson(jsonValue, type);
    }

    @Override
    public void onError(Response<T> response) {
        String errorMsg = Util.getExceptionMessage(mContext, response.getException(), response.getException().getMessage());
        onResponseError(1, errorMsg, response.body());
        super.onError(response);
    }

    /**
     * Only status 204 has a default action, which sends the user to log in again; an override must
     * call super to keep that behaviour.
     */
    public void onResponseError(int status, String errorMsg, T body) {
        switch (status) {
            case 204:
                Util.loginAgain(mContext, "登录失效，请重新登录");
                break;
        }
    }

    public void onResponseSuccess(Response<T> response) {

    }

}
