/*
 * Performs the network calls for the intention-customer entry screen and turns the replies into
 * the types the presenter expects. Each list loader sends a request through a new MyHttpUtil with
 * a fixed path and a null body. It then parses a JSON array of objects into BottomDialogDataBean
 * items that hold an id and a name. The WeChat day loader reads one integer from a JSON object.
 * Submission validates the EntryIntentBean and sends a JSON body only when every check passes;
 * results go back through the caller's OnHttpCallBack, and a parse error becomes a generic failure
 * message.
 */
package com.ixraria.crm.ui.activity.entryintentioncustomer;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.EntryIntentBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryInetentionModel implements EntryInetentionContract.IEntryModel {

    @Override
    public void getIntentionData(Context context, String api, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        // The caller's api string and this endpoint path are both passed to MyHttpUtil. The reply
        // text goes to the parser, and a failure message is forwarded unchanged.
        new MyHttpUtil().getDataNotSame(false, context, api, "/telemarketing/intention/get_all_intention", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                parseIntentJson(result, callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Expects a top-level JSON array. For example, [{"id":3,"name":"A"}] gives one bean with id 3
     * and name A. optInt and optString give 0 and an empty string for missing keys, so an item
     * without an id gets id 0, the same value that counts as no pick on submit. A body that is not
     * an array reports the generic failure and no list.
     */
    private void parseIntentJson(String json, OnHttpCallBack<List<BottomDialogDataBean>> back) {
        try {
            JSONArray array = new JSONArray(json);
            List<BottomDialogDataBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                BottomDialogDataBean bean = new BottomDialogDataBean();
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("name"));
                list.add(bean);
            }
            back.onSuccess(list);
        } catch (JSONException e) {
            back.onFail("访问出错");
        }
    }

    @Override
    public void getHideSeaData(Context context, String api, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        new MyHttpUtil().getDataNotSame(false, context, api, "/telemarketing/high_seas/by_system_user", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                parseHighSeaJson(result, callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Same array-of-id-and-name parsing as parseIntentJson, applied to the high-sea reply.
     */
    private void parseHighSeaJson(String json, OnHttpCallBack<List<BottomDialogDataBean>> back) {
        try {
            JSONArray array = new JSONArray(json);
            List<BottomDialogDataBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                BottomDialogDataBean bean = new BottomDialogDataBean();
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("name"));
                list.add(bean);
            }
            back.onSuccess(list);
        } catch (JSONException e) {
            back.onFail("访问出错");
        }
    }

    @Override
    public void getSource(Context context, String api, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        new MyHttpUtil().getDataNotSame(false, context, api, "/telemarketing/user_data_source/get_all", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                parseSourceJson(result, callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Same parsing again, for the data-source reply.
     */
    private void parseSourceJson(String json, OnHttpCallBack<List<BottomDialogDataBean>> back) {
        try {
            JSONArray array = new JSONArray(json);
            List<BottomDialogDataBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                BottomDialogDataBean bean = new BottomDialogDataBean();
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("name"));
                list.add(bean);
            }
            back.onSuccess(list);
        } catch (JSONException e) {
            back.onFail("访问出错");
        }
    }

    @Override
    public void getWechatDay(Context context, String api, OnHttpCallBack<Integer> callBack) {
        new MyHttpUtil().getDataNotSame(false, context, api, "/crm/system_configure/get_wechat_day", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                parseWechatDayJson(result, callBack);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Reads the wechatDay field of a JSON object. If the field is absent, optInt yields 0, which
     * is still reported as success.
     */
    private void parseWechatDayJson(String json, OnHttpCallBack<Integer> back) {
        try {
            JSONObject object = new JSONObject(json);
            back.onSuccess(object.optInt("wechatDay"));
        } catch (JSONException e) {
            back.onFail("访问出错");
        }
    }

    @Override
    public void sure(Context context, String api, EntryIntentBean bean, OnHttpCallBack<String> callBack) {
        // Checks run in a fixed order: intention, high sea, source, name, phone. Only the first
        // failing check is reported, and no request is sent unless all of them pass.
        try {
            int intentId = bean.getIntentionId();
            // 0 is the unpicked value set by the activity, so it stands for a missing choice.
            if (intentId == 0) {
                callBack.onFail("请选择客户意向！");
                return;
            }
            int highSeaId = bean.getHighSeasId();
            if (highSeaId == 0) {
                callBack.onFail("请选择公海！");
                return;
            }
            int sourceId = bean.getDateSourceId();
            if (sourceId == 0) {
                callBack.onFail("请选择手机号来源！");
                return;
            }
            String name = bean.getName();
            if (TextUtils.isEmpty(name)) {
                callBack.onFail("请输入客户姓名！");
                return;
            }
            String phone = bean.getPhone();
            // A phone passes only when it is exactly 11 characters long and starts with 1. For
            // example, 13800000000 passes, while 1380000000 (10 characters) and 23800000000 fail.
            if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
                callBack.onFail("请输入正确的手机号！");
                return;
            }
            // The body carries the validated values under the same names as the bean's properties.
            JSONObject object = new JSONObject();
            object.put("name", name);
            object.put("phone", phone);
            object.put("highSeasId", highSeaId);
            object.put("dateSourceId", sourceId);
            object.put("intentionId", intentId);

            // The reply body is not parsed; a success is reported to the caller with a fixed
            // confirmation text.
            new MyHttpUtil().getDataNotSame(true, context, api, "/telemarketing/user/intention_user_add", object, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    callBack.onSuccess("录入成功");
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
