package com.ixraria.crm.util;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.ixraria.crm.callback.OnHttpCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpUtil {
    private static final String BASE_URL = "https://api-host.example/api";
    private boolean byUser;
    private Context context;
    public void getDataSame(boolean byUser, Context ctx, String url, JSONObject params, OnHttpCallBack<String> callBack) {
        this.context = ctx;
        this.byUser = byUser;
        if(!NetWorkUtil.isNetworkAvailable(ctx)){
            callBack.onFail(byUser ? "网络异常，请检查网络！":"网络出错");
            return;
        }
        if(Util.isWifiProxy(ctx)){
            callBack.onFail(byUser ? "网络异常，请检查网络" : "网络出错");
            return;
        }

        if(params == null){
            GetRequest<String> request = OkGo.<String>get(BASE_URL + url)
                    .tag(ctx)
                    .headers("Authorization", "Bearer "+ Util.replaceBlank(Util.getToken(ctx)));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    parseDataJson(response.body(), callBack);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callBack.onFail(Util.getExceptionMessage(ctx, response.getException(), "网络异常"));
                }
            });
        }else {
            String finalData = getFinalData(params, Util.getRandomKey(ctx));
            PostRequest<String> request = OkGo.<String>post(BASE_URL + url)
                    .tag(ctx)
                    .headers("Authorization", "Bearer "+Util.replaceBlank(Util.getToken(ctx)))
                    .upJson(finalData);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    parseDataJson(response.body(), callBack);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callBack.onFail(Util.getExceptionMessage(ctx, response.getException(), "网络异常"));
                }
            });
        }

    }

    public void getDataNotSame(boolean byUser, Context ctx, String token, String url, JSONObject params, OnHttpCallBack<String> callBack) {
        this.context = ctx;
        this.byUser = byUser;
        if(!NetWorkUtil.isNetworkAvailable(ctx)){
            callBack.onFail(byUser ? "网络异常，请检查网络！":"网络出错");
            return;
        }
        if(Util.isWifiProxy(ctx)){
            callBack.onFail(byUser ? "网络异常，请检查网络" : "网络出错");
            return;
        }

        if(params == null){
            GetRequest<String> request = OkGo.<String>get(BASE_URL + url)
                    .tag(ctx)
                    .headers("Authorization", "Bearer "+ Util.replaceBlank(Util.getToken(ctx)))
                    .headers("Permission", Util.replaceBlank(AESUtils.encrypt(ctx, token)));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    parseDataJson(response.body(), callBack);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callBack.onFail(Util.getExceptionMessage(ctx, response.getException(), "网络异常"));
                }
            });
        }else {
            String finalData = getFinalData(params, Util.getRandomKey(ctx));
            PostRequest<String> request = OkGo.<String>post(BASE_URL + url)
                    .tag(ctx)
                    .headers("Authorization", "Bearer "+Util.replaceBlank(Util.getToken(ctx)))
                    .headers("Permission", Util.replaceBlank(AESUtils.encrypt(ctx, token)))
                    .upJson(finalData);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    parseDataJson(response.body(), callBack);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callBack.onFail(Util.getExceptionMessage(ctx, response.getException(), "网络异常"));
                }
            });
        }

    }
    private void parseDataJson(String response, OnHttpCallBack<String> callBack){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String data = jsonObject.optString("data");
            String re = AESUtils.decrypt(context, data);
            JSONObject j = new JSONObject(re);
            int code = j.optInt("code");
            if (code == 200) {
                callBack.onSuccess(j.optString("data"));
            } else if (code == 204) {
                Util.loginAgain(context, "登录失效，请重新登录");
            } else {
                callBack.onFail(code, byUser ? j.optString("msg")+"　":j.optString("msg"));
                callBack.onFail(byUser ? j.optString("msg")+"　" : j.optString("msg") );
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail(byUser ? "访问服务器出错" : "访问出错");
        }
    }
    public String getFinalData(JSONObject params, String randomCode){
        JSONObject finalParams = new JSONObject();
        String md5;
        try {
            if(TextUtils.isEmpty(randomCode)){
                md5 = MD5Utils.encode(params.toString().replace("\\", "") + Util.getMd5Key(context));
            }else {
                if (params.toString().contains("\\n")) {
                    md5 = MD5Utils.encode(params.toString() + Util.getMd5Key(context) + randomCode);
                } else {
                    md5 = MD5Utils.encode(params.toString().replace("\\", "") + Util.getMd5Key(context) + randomCode);
                }
            }


            JSONObject p = new JSONObject();
            p.put("datas", params);
            p.put("sign", md5);

            String result = AESUtils.encrypt(context, p.toString());
            finalParams.put("data", result);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }


        return finalParams.toString();
    }

    public void getHomeData(boolean byUser, Context ctx, JSONObject params, String url, OnHttpCallBack<String> callBack) {
        this.context = ctx;
        this.byUser = byUser;
        if(!NetWorkUtil.isNetworkAvailable(ctx)){
            callBack.onFail(byUser ? "网络异常，请检查网络！":"网络出错");
            return;
        }
        if(Util.isWifiProxy(ctx)){
            callBack.onFail(byUser ? "网络异常，请检查网络" : "网络出错");
            return;
        }

        if(params == null){
            GetRequest<String> request = OkGo.<String>get(BASE_URL + url)
                    .tag(ctx);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    parseHomeDataJson(response.body(), callBack);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callBack.onFail(Util.getExceptionMessage(ctx, response.getException(), "网络异常"));
                }
            });
        }else {
            String finalData = getFinalData(params, "");
            PostRequest<String>  request = OkGo.<String>post(BASE_URL + url)
                    .upJson(finalData);
            request.tag(ctx)

                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            parseHomeDataJson(response.body(), callBack);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            callBack.onFail(Util.getExceptionMessage(ctx, response.getException(), ""));
                        }
                    });
        }

    }

    private void  parseHomeDataJson(String response, OnHttpCallBack<String> callBack){
        try {
            JSONObject jsonObject = new JSONObject(response);
            String data = jsonObject.optString("data");
            String re = AESUtils.decrypt(context, data);
            if (TextUtils.isEmpty(re)) {
                callBack.onFail(byUser ? "访问服务器出错" : "访问出错");
                return;
            }
            JSONObject j = new JSONObject(re);
            int code = j.optInt("code");
            if (code == 200) {
                callBack.onSuccess(j.optString("data"));
            } else {
                callBack.onFail(byUser ? j.optString("msg")+"　" : j.optString("msg"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail(byUser ? "访问服务器出错" : "访问出错");
        }
    }
}
