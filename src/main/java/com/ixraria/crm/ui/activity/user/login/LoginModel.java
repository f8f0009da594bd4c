/*
 * Talks to the login endpoints for both ways of logging in and writes the replies into the
 * "userinfo" preferences. getLoginToken first asks GET_LOGIN_STATE and goes on to login() only for
 * flag "0". smsLogin skips that check and calls login() with the code added. Both paths answer "0"
 * once the token is stored, and the caller is expected to call getUserInfo next. Util.getLogin
 * only becomes true after both writes, because it needs the token from login() and "isLogin" from
 * getUserInfo.
 */
package com.ixraria.crm.ui.activity.user.login;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.bean.UserInfo;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.statuslayout.BaseActivity;
import com.ixraria.crm.util.MD5Utils;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.constants.HttpAddress;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password login: the login state decides whether an SMS code is needed ("0" means not), then
 * LOGIN hands out the token and random key. The session is kept in "userinfo": token, randomKey
 * and phone at login, the user's fields and isLogin once the info has been read.
 */
public class LoginModel implements LoginContract.ILoginModel {

    @Override
    public void getLoginToken(final Context context, UserInfo userInfo, final OnHttpCallBack<String> onHttpCallBack) {
        try {
            // The same request object is reused by login(), so the state check and the real login
            // send identical phone and password fields.
            final JSONObject jsonObject = getLoginJson(userInfo);
            new MyHttpUtil().getHomeData(true, context, jsonObject, HttpAddress.GET_LOGIN_STATE, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String flag) {
                    // Only "0" logs in straight away; any other flag goes back to the caller
                    // unchanged, for example to ask for an SMS code.
                    if ("0".equals(flag)) {
                        login(context, jsonObject, onHttpCallBack);
                    } else {
                        onHttpCallBack.onSuccess(flag);
                    }
                }

                @Override
                public void onFail(String msg) {
                    onHttpCallBack.onFail(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smsLogin(Context context, UserInfo userInfo, OnHttpCallBack<String> onHttpCallBack) {
        // An empty code is rejected before any request is sent, so the caller gets onFail without
        // a network round trip.
        if (TextUtils.isEmpty(userInfo.getCode())) {
            onHttpCallBack.onFail("请输入验证码！");
            return;
        }
        try {
            JSONObject jsonObject = getLoginJson(userInfo);
            // verCode is added on top of phone and the hashed password, and the request goes
            // directly to LOGIN without the state check.
            jsonObject.put("verCode", userInfo.getCode());
            login(context, jsonObject, onHttpCallBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUserInfo(final Context context, final OnHttpCallBack<String> onHttpCallBack) {
        // The user info request is sent with null parameters; the server identifies the user from
        // the session that login() stored.
        new MyHttpUtil().getDataSame(true, context, HttpAddress.GET_USER_INFO, null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optString yields "" and optInt yields 0 for missing keys, so absent fields
                    // are stored as empty or zero rather than failing. commit() writes
                    // synchronously, so the values, including isLogin, are persisted before
                    // onSuccess runs.
                    context.getSharedPreferences(BaseActivity.KEY_USER_INFO, Context.MODE_PRIVATE).edit()
                            .putString("trueName", object.optString("trueName"))
                            .putString("role", object.optString("role"))
                            .putString("school", object.optString("school"))
                            .putString("department", object.optString("department"))
                            .putInt("isHaveCallCenterPermission", object.optInt("isHaveCallCenterPermission"))
                            .putInt("canAddNotice", object.optInt("canAddNotice"))
                            .putBoolean("isLogin", true)
                            .commit();
                    // The raw reply is passed on; callers needing the fields can read them from
                    // the preferences written above.
                    onHttpCallBack.onSuccess(result);
                } catch (JSONException e) {
                    onHttpCallBack.onFail("访问出错");
                }
            }

            @Override
            public void onFail(String msg) {
                onHttpCallBack.onFail(msg);
            }
        });
    }

    /**
     * Builds the shared request body: phone as typed and the MD5 hex of the password with a fixed
     * suffix appended, so the plain password is never sent.
     */
    private JSONObject getLoginJson(UserInfo userInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", userInfo.getPhone());
        jsonObject.put("password", MD5Utils.encode(userInfo.getPwd() + "PASSWORD_SALT_PLACEHOLDER"));
        return jsonObject;
    }

    /**
     * Answers "0" once the token and random key are stored.
     */
    private void login(final Context context, final JSONObject jsonObject, final OnHttpCallBack<String> onHttpCallBack) {
        new MyHttpUtil().getHomeData(true, context, jsonObject, HttpAddress.LOGIN, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optString returns "" when "token" is missing, so a reply without a token is
                    // treated as a failed login and nothing is stored.
                    String token = object.optString("token");
                    if (TextUtils.isEmpty(token)) {
                        onHttpCallBack.onFail("登录失败");
                        return;
                    }
                    context.getSharedPreferences(BaseActivity.KEY_USER_INFO, Context.MODE_PRIVATE).edit()
                            .putString("token", token)
                            .putString("randomKey", object.optString("randomKey"))
                            .putString(BaseActivity.KEY_PHONE, jsonObject.optString("phone"))
                            .commit();
                    onHttpCallBack.onSuccess("0");
                } catch (JSONException e) {
                    onHttpCallBack.onFail("访问出错");
                }
            }

            @Override
            public void onFail(String msg) {
                onHttpCallBack.onFail(msg);
            }
        });
    }
}
