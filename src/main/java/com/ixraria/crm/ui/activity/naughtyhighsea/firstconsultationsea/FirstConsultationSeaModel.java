/*
 * Sends the first-consultation high-sea requests and turns their replies into beans for the
 * caller. Each public method builds an optional JSON body and calls MyHttpUtil.getDataNotSame with
 * a fixed pair of paths. It then passes the outcome to the caller's callback. The two reads pass
 * false and no body, and the four writes pass true and a body. Two private parsers and one more
 * turn reply text into a HighSeaTableLayoutBean or a list of BottomDialogDataBean, and any parse
 * failure reaches the caller as onFail with a fixed message. The class has no fields, so its
 * methods share no state and need no call order.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.firstconsultationsea;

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

public class FirstConsultationSeaModel implements FirstConsultationSeaContract.IHighSeaModel {
    @Override
    public void getNoTrackUser(Context context, final OnHttpCallBack<HighSeaTableLayoutBean> callBack) {
        // Requests the current no-tracked-user state with no body. The raw reply string goes to
        // parseNoTrackUserJson, and a transport failure passes its message through unchanged.
        new MyHttpUtil().getDataNotSame(false, context, "/telemarketing/user/first_high_seas", "/telemarketing/user/get_first_high_seas_no_tracked_user", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String datas) {
                parseNoTrackUserJson(datas, callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Reads the top-level counters with optInt, so a missing key gives 0 rather than an error.
     */
    private void parseNoTrackUserJson(String datas, final OnHttpCallBack<HighSeaTableLayoutBean> callBack) {
        try {
            JSONObject jsonObject = new JSONObject(datas);
            HighSeaTableLayoutBean highSeaTableLayoutBean = new HighSeaTableLayoutBean();
            highSeaTableLayoutBean.setAltogetherNaughty(jsonObject.optInt("altogetherNaughty"));
            highSeaTableLayoutBean.setHighSeasId(jsonObject.optInt("highSeasId"));
            //抽取总量
            highSeaTableLayoutBean.setExtractTotal(jsonObject.optInt("extractTotal"));
            highSeaTableLayoutBean.setNaughty(jsonObject.optInt("naughty"));
            //是否有未跟踪客户
            int userNoTracked = jsonObject.optInt("userNoTracked");
            highSeaTableLayoutBean.setUserNoTracked(userNoTracked);
            // The user block is read only when userNoTracked is nonzero, and a missing key counts
            // as zero. For example, {"userNoTracked":0,"extractTotal":5} gives a bean with
            // extractTotal 5 and no customer fields set.
            if (userNoTracked != 0) {
                //说明有需要跟踪的客户
                //解析客户信息
                JSONObject userJson = jsonObject.getJSONObject("user");
                // The phone is read through Util.phoneText with the object and key, not through
                // optString like the other fields.
                highSeaTableLayoutBean.setPhone(Util.phoneText(userJson, "phone"));
                highSeaTableLayoutBean.setName(userJson.optString("name"));
                highSeaTableLayoutBean.setCompany(userJson.optString("company"));
                highSeaTableLayoutBean.setId(userJson.optInt("id"));
                highSeaTableLayoutBean.setEmail(userJson.optString("email"));
                highSeaTableLayoutBean.setIntentName(userJson.optString("intentionName"));
                highSeaTableLayoutBean.setIntentId(userJson.optInt("intentionId"));
                highSeaTableLayoutBean.setCreateDate(userJson.optString("createDate"));
                highSeaTableLayoutBean.setExtensionSource(userJson.optString("extensionSource"));
            }
            callBack.onSuccess(highSeaTableLayoutBean);
        } catch (JSONException e) {
            // Any malformed reply, including a top level that is not an object, reports this fixed
            // message instead of the server text.
            callBack.onFail("访问出错");
        }

    }

    @Override
    public void getHighSea(Context context, final OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        // Uses the same first path as getNoTrackUser but a different second path. The reply must
        // be a JSON array of sea entries.
        new MyHttpUtil().getDataNotSame(false, context, "/telemarketing/user/first_high_seas", "/crm/first_high_seas/access_first_high_seas", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String datas) {
                parseHighSeaJson(datas, callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Builds one BottomDialogDataBean per array element, in server order. An empty array gives an
     * empty list through onSuccess, not onFail.
     */
    private void parseHighSeaJson(String datas, final OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        try {
            JSONArray jsonArray = new JSONArray(datas);
            List<BottomDialogDataBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element makes getJSONObject throw, so the whole list is dropped and
                // onFail is called.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BottomDialogDataBean bottomDialogDataBean = new BottomDialogDataBean();
                bottomDialogDataBean.setId(jsonObject.optInt("id"));
                bottomDialogDataBean.setEachExtractNumber(jsonObject.optInt("eachExtractNumber"));
                bottomDialogDataBean.setName(jsonObject.optString("name"));
                list.add(bottomDialogDataBean);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }

    }

    @Override
    public void pickCustomer(Context context, int seaId, final OnHttpCallBack<HighSeaTableLayoutBean> callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body carries only the chosen sea id under highSeasId.
            jsonObject.put("highSeasId", seaId);
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/first_high_seas", "/telemarketing/user/pick_first_high_seas", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String datas) {
                    // The reply goes to parsePickJson, which fills the same bean type as
                    // getNoTrackUser.
                    parsePickJson(datas, callBack);
                }

                @Override
                public void onFail(String msg) {
                    callBack.onFail(msg);
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the body is only printed, and the callback is not
            // called in that case.
            e.printStackTrace();
        }
    }

    private void parsePickJson(String datas, final OnHttpCallBack<HighSeaTableLayoutBean> callBack) {
        try {
            // This parses a narrower shape than parseNoTrackUserJson. highSeasId,
            // altogetherNaughty and naughty are not read here and stay at the bean's defaults.
            JSONObject jsonObject = new JSONObject(datas);
            HighSeaTableLayoutBean highSeaTableLayoutBean = new HighSeaTableLayoutBean();
            //抽取总量
            highSeaTableLayoutBean.setExtractTotal(jsonObject.optInt("extractTotal"));
            //是否有未跟踪客户
            int userNoTracked = jsonObject.optInt("userNoTracked");
            highSeaTableLayoutBean.setUserNoTracked(userNoTracked);
            // The same zero check and missing-user failure apply as in parseNoTrackUserJson.
            if (userNoTracked != 0) {
                //说明有需要跟踪的客户
                //解析客户信息
                JSONObject userJson = jsonObject.getJSONObject("user");
                highSeaTableLayoutBean.setPhone(Util.phoneText(userJson, "phone"));
                highSeaTableLayoutBean.setName(userJson.optString("name"));
                highSeaTableLayoutBean.setCompany(userJson.optString("company"));
                highSeaTableLayoutBean.setId(userJson.optInt("id"));
                highSeaTableLayoutBean.setEmail(userJson.optString("email"));
                highSeaTableLayoutBean.setIntentName(userJson.optString("intentionName"));
                highSeaTableLayoutBean.setIntentId(userJson.optInt("intentionId"));
                highSeaTableLayoutBean.setCreateDate(userJson.optString("createDate"));
                highSeaTableLayoutBean.setExtensionSource(userJson.optString("extensionSource"));
            }
            callBack.onSuccess(highSeaTableLayoutBean);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }

    @Override
    public void giveUpCustomer(Context context, int userId, final OnHttpCallBack<String> callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            // The give-up reason is a fixed string and is not supplied by the caller.
            jsonObject.put("giveUpReason", "不需要");
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/first_high_seas", "/telemarketing/user/give_up_user", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String datas) {
                    // The reply body is ignored, and callers get an empty string on success.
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
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            // Posts only the user id to the phone_error path. As in giveUpCustomer, success
            // carries an empty string and not the reply.
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/first_high_seas", "/telemarketing/user/phone_error", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String datas) {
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
    public void uploadCallRecord(Context context, PhoneRecord phoneRecord, final OnHttpCallBack<String> callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Maps PhoneRecord fields to server keys: getStartDate becomes createDate and getTimes
            // becomes talkTime.
            jsonObject.put("phone", phoneRecord.getPhone());
            jsonObject.put("createDate", phoneRecord.getStartDate());
            jsonObject.put("talkTime", phoneRecord.getTimes());
            // This call uses a different first path from every other call in this class.
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/pick", "/telemarketing/user/add_user_phone_record", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String datas) {
                    // Success hands back a fixed confirmation string, not the server reply.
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
