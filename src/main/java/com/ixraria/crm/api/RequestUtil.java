/*
 * Builds OkGo GET and POST requests against one API base URL, adding the app's headers and, for
 * POST, a signed and encrypted JSON body. Both builders show a toast and return null when no
 * network is available, so callers must check the result before executing it. Each request is
 * tagged with the context, which lets OkGo cancel that context's requests by tag.
 */
package com.ixraria.crm.api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.ixraria.crm.util.AESUtils;
import com.ixraria.crm.util.MD5Utils;
import com.ixraria.crm.util.NetWorkUtil;
import com.ixraria.crm.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil {

    public static <T> GetRequest<T> getRequest(Context context, @Nullable String s1, String s2, boolean isRandomKey) {
        if (!com.ixraria.crm.util.NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtils.showLong("网络异常，请检查网络");
            return null;
        }

        GetRequest<T> request = OkGo.<T>get("https://server.example/api" + s2);
        request.tag(context);
        // The Permission header carries s1, encrypted and with blanks removed. It is skipped when
        // s1 is empty or equals the path s2.
        if (!TextUtils.isEmpty(s1) && !s1.equals(s2))
            request.headers("Permission", Util.replaceBlank(AESUtils.encrypt(context, s1)));
        if (isRandomKey)
            request.headers("Authorization", "Bearer " + Util.replaceBlank(Util.getToken(context)));
        return request;
    }

    public static <T> PostRequest<T> postRequest(Context context, @Nullable String s1, String s2, JSONObject object, boolean isRandomKey) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtils.showLong("网络异常，请检查网络");
            return null;
        }

        PostRequest<T> request = OkGo.<T>post("https://server.example/api" + s2);
        request.tag(context);
        if (!TextUtils.isEmpty(s1) && !s1.equals(s2))
            request.headers("Permission", Util.replaceBlank(AESUtils.encrypt(context, s1)));
        if (isRandomKey)
            request.headers("Authorization", "Bearer " + Util.replaceBlank(Util.getToken(context)));
        if (object != null)
            request.upJson(getFinalData(context, object, isRandomKey ? Util.getRandomKey(context) : ""));
        return request;
    }

    public static String getFinalData(Context context, JSONObject jsonObject, String openid) {
        String sign;
        try {
            if (TextUtils.isEmpty(openid)) {
                // org.json writes "/" as "\/", so stripping backslashes signs {"u":"a/b"} instead
                // of {"u":"a\/b"}, followed by the MD5 key.
                sign = com.ixraria.crm.util.MD5Utils.encode(jsonObject.toString().replace("\\", "") + Util.getMd5Key(context));
            } else {
                jsonObject.toString().contains("\\n");
                sign = com.ixraria.crm.util.MD5Utils.encode(jsonObject.toString().replace("\\", "") + Util.getMd5Key(context) + openid);
            }
            // The payload becomes {"datas": original, "sign": hash}, and that whole object is
            // encrypted into the "data" field of the body that is sent.
            JSONObject result = new JSONObject();
            result.put("datas", jsonObject);
            result.put("sign", sign);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("data", AESUtils.encrypt(context, result.toString()));
            return jsonObject1.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, in which case the uploaded body is an empty string.
        return "";
    }

}
