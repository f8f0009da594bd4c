/*
 * Sends the two password-reset requests. One asks the server to send a verification code to a
 * phone number. The other checks the input locally and submits the new password. Both post a JSON
 * body through MyHttpUtil. They turn success into a fixed message for the caller and pass failure
 * text through unchanged.
 */
package com.ixraria.crm.ui.activity.user.forgetpwd;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.bean.UserInfo;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MD5Utils;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdModel implements ForgetPwdContract.IForgetModel {
    @Override
    public void getCode(Context context,
                        UserInfo userInfo,
                        final OnHttpCallBack<String> onHttpCallBack) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("phone",userInfo.getPhone());
            new MyHttpUtil().getHomeData(true,
                                         context,
                                         jsonObject,
                                         "/system/auth/forget_password_code", new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    onHttpCallBack.onSuccess("获取验证码成功！");
                }

                @Override
                public void onFail(String result) {
                    onHttpCallBack.onFail(result);
                }
            });
        } catch (JSONException e) {
            // A JSONException here comes only from building the body. In that case the callback is
            // never called.
            e.printStackTrace();
        }
    }
    
    @Override
    public void reset(Context context,UserInfo userInfo, OnHttpCallBack<String> onHttpCallBack) {
        try {
            String phone=userInfo.getPhone();
            String code=userInfo.getCode();
            String pwd=userInfo.getPwd();
            
            // Each failed check reports through onFail and returns before any request is made.
            // This lets the presenter's onFail hide the dialog it showed. The phone rule is the
            // same one the activity applies before requesting a code.
            if(!(phone.length()==11 && phone.startsWith("1"))){
                onHttpCallBack.onFail("请输入正确的手机号！");
                return;
            }
            
            if(TextUtils.isEmpty(code)){
                onHttpCallBack.onFail("请输入验证码！");
                return;
            }
            // Util.confirmPwd decides validity; the message states the rule as 6–18 characters
            // mixing letters and digits.
            boolean confirmPwd= Util.confirmPwd(pwd);
            if(!confirmPwd){
                onHttpCallBack.onFail("密码必须为6-18位的字母+数字组合");
                return;
            }
            
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("phone",phone);
            jsonObject.put("verCode",code);
            // A fixed suffix is appended to the password and the result is MD5-hashed, so the
            // server receives only the hash. The server must hash with the same suffix for the
            // reset password to work at login.
            jsonObject.put("password", MD5Utils.encode(pwd +"PASSWORD_SALT_PLACEHOLDER"));
            
            new MyHttpUtil().getHomeData(true, context, jsonObject, "/system/auth/forget_password", new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    onHttpCallBack.onSuccess("重置密码成功！");
                }

                @Override
                public void onFail(String result) {
                    onHttpCallBack.onFail(result);
                }
            });
        } catch (JSONException e) {
            // As in getCode, the callback is not called on a JSONException, so the loading dialog
            // would stay shown.
            e.printStackTrace();
        }
    }
}
