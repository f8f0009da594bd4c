/*
 * Sends the high-sea requests through MyHttpUtil and turns each response into beans or a plain
 * success signal for the presenter. Every request passes the same first path and its own endpoint
 * path. The two read requests send no parameters and pass false, and the four write requests send
 * a JSON parameter object and pass true. The parse helpers run inside the HTTP success callback,
 * so the caller's callback fires only after the response has been parsed.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtyhighsea;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.HighSeaTableLayoutBean;
import com.ixraria.crm.bean.PhoneRecord;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighSeaModel implements HighSeaContract.IHighSeaModel{
    @Override
    public void getNoTrackUser(Context context, final OnHttpCallBack<HighSeaTableLayoutBean> callBack) {
        MyHttpUtil util=new MyHttpUtil();
        // The response body is handed to parseNoTrackUserJson. A transport failure message is
        // passed through to the caller unchanged.
        util.getDataNotSame(false,context, "/telemarketing/user/pick", "/telemarketing/user/no_tracked_user_by_high_Seas", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                parseNoTrackUserJson(result,callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Counter fields use optInt, so a missing or non-numeric key becomes 0 rather than failing.
     * Only a malformed body, or a missing user object when one is expected, reaches onFail with a
     * fixed message.
     */
    private void parseNoTrackUserJson(String result, OnHttpCallBack<HighSeaTableLayoutBean> callBack) {
        try {
            JSONObject obj=new JSONObject(result);
            HighSeaTableLayoutBean bean=new HighSeaTableLayoutBean();
            bean.setAltogetherNaughty(obj.optInt("altogetherNaughty"));
            bean.setHighSeasId(obj.optInt("highSeasId"));
            bean.setExtractTotal(obj.optInt("extractTotal"));
            bean.setNaughty(obj.optInt("naughty"));
            int userNoTracked=obj.optInt("userNoTracked");
            bean.setUserNoTracked(userNoTracked);
            // The user object is read only when userNoTracked is non-zero. For example,
            // {"userNoTracked":0,"naughty":3} yields a bean with naughty 3 and no name, phone or
            // id set. With userNoTracked 2 and no "user" key, getJSONObject throws and the caller
            // gets onFail instead.
            if(userNoTracked!=0){
                JSONObject userObj=obj.getJSONObject("user");
                // A missing phone makes the bean hold "0". Otherwise the number is kept as text,
                // leading zeros included.
                bean.setPhone(Util.phoneText(userObj, "phone"));
                // optString gives an empty string for a missing text field, and optInt gives 0 for
                // a missing id, so partial user data still succeeds.
                bean.setName(userObj.optString("name"));
                bean.setCompany(userObj.optString("company"));
                bean.setId(userObj.optInt("id"));
                bean.setEmail(userObj.optString("email"));
                bean.setIntentName(userObj.optString("intentionName"));
                bean.setIntentId(userObj.optInt("intentionId"));
            }
            callBack.onSuccess(bean);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }

    @Override
    public void getHighSea(Context context, final OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        MyHttpUtil util=new MyHttpUtil();
        util.getDataNotSame(false,context, "/telemarketing/user/pick", "/telemarketing/high_seas/by_system_user", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                parseHighSeaJson(result,callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Each element must be a JSON object, or the whole parse fails and the items already built are
     * discarded. An empty array succeeds with an empty list.
     */
    private void parseHighSeaJson(String result, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        try {
            JSONArray arr=new JSONArray(result);
            List<BottomDialogDataBean> list=new ArrayList<>();
            for(int i=0;i<arr.length();i++){
                JSONObject obj=arr.getJSONObject(i);
                BottomDialogDataBean bean=new BottomDialogDataBean();
                // Missing id or eachExtractNumber become 0, and a missing name becomes an empty
                // string.
                bean.setId(obj.optInt("id"));
                bean.setEachExtractNumber(obj.optInt("eachExtractNumber"));
                bean.setName(obj.optString("name"));
                list.add(bean);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }

    @Override
    public void pickCustomer(Context context, int highSeasId, final OnHttpCallBack<HighSeaTableLayoutBean> callBack) {
        try {
            JSONObject params=new JSONObject();
            params.put("highSeasId",highSeasId);
            MyHttpUtil util=new MyHttpUtil();
            // The request sends {"highSeasId": n}. The response has the same shape as the
            // untracked-user response but is parsed by parsePickJson.
            util.getDataNotSame(true,context, "/telemarketing/user/pick", "/telemarketing/user/pick", params, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    parsePickJson(result,callBack);
                }

                @Override
                public void onFail(String msg) {
                    callBack.onFail(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only extractTotal, userNoTracked and the user fields are filled. altogetherNaughty,
     * highSeasId and naughty keep the bean's defaults, so the caller must not rely on them after a
     * pick.
     */
    private void parsePickJson(String result, OnHttpCallBack<HighSeaTableLayoutBean> callBack) {
        try {
            JSONObject obj=new JSONObject(result);
            HighSeaTableLayoutBean bean=new HighSeaTableLayoutBean();
            bean.setExtractTotal(obj.optInt("extractTotal"));
            int userNoTracked=obj.optInt("userNoTracked");
            bean.setUserNoTracked(userNoTracked);
            // The same rule as in parseNoTrackUserJson applies: a non-zero userNoTracked requires
            // a "user" object, or the call fails.
            if(userNoTracked!=0){
                JSONObject userObj=obj.getJSONObject("user");
                bean.setPhone(Util.phoneText(userObj, "phone"));
                bean.setName(userObj.optString("name"));
                bean.setCompany(userObj.optString("company"));
                bean.setId(userObj.optInt("id"));
                bean.setEmail(userObj.optString("email"));
                bean.setIntentName(userObj.optString("intentionName"));
                bean.setIntentId(userObj.optInt("intentionId"));
            }
            callBack.onSuccess(bean);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }

    @Override
    public void giveUpCustomer(Context context, int userId,final OnHttpCallBack<String> callBack) {
        try {
            JSONObject params=new JSONObject();
            params.put("userId",userId);
            // The give-up reason is always this fixed text; callers cannot supply their own.
            params.put("giveUpReason","不需要");
            MyHttpUtil util=new MyHttpUtil();
            util.getDataNotSame(true,context, "/telemarketing/user/pick", "/telemarketing/user/give_up_user", params, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // The response body is ignored. Success passes an empty string, so callers
                    // learn only that the request succeeded.
                    callBack.onSuccess("");
                }

                @Override
                public void onFail(String msg) {
                    callBack.onFail(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void emptyPhone(Context context, int userId, final OnHttpCallBack<String> callBack) {
        try {
            JSONObject params=new JSONObject();
            params.put("userId",userId);
            MyHttpUtil util=new MyHttpUtil();
            // Only the userId is sent. As with give-up, the reply body is dropped and success
            // carries an empty string.
            util.getDataNotSame(true,context, "/telemarketing/user/pick", "/telemarketing/user/phone_error", params, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess("");
                }

                @Override
                public void onFail(String msg) {
                    callBack.onFail(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadCallRecord(Context context, PhoneRecord record, final OnHttpCallBack<String> callBack) {
        try {
            JSONObject params=new JSONObject();
            // The record fields are renamed for the server: the start date goes out as createDate
            // and the duration as talkTime.
            params.put("phone",record.getPhone());
            params.put("createDate",record.getStartDate());
            params.put("talkTime",record.getTimes());
            MyHttpUtil util=new MyHttpUtil();
            util.getDataNotSame(true,context, "/telemarketing/user/pick", "/telemarketing/user/add_user_phone_record", params, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // The server reply is not forwarded. The caller always receives this fixed
                    // text, which the presenter passes on to the view.
                    callBack.onSuccess("上传成功");
                }

                @Override
                public void onFail(String msg) {
                    callBack.onFail(msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
