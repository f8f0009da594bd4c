/*
 * Fetches the school list over HTTP and parses the JSON array into BottomDialogDataBean items
 * carrying an id and a name. It reports either the full list or an error message through the
 * caller's callback.
 */
package com.ixraria.crm.ui.activity.abnormalorder;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbnormalOrderModel implements AbnormalOrderContract.IAbnormalOrderModel {

    @Override
    public void getSchool(Context context, final OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        MyHttpUtil myHttpUtil = new MyHttpUtil();
        // The response body on success goes to the parser, and failure text is passed to the
        // caller unchanged.
        myHttpUtil.getDataNotSame(false, context, "/educational/order/list", "/organization/school/access_school", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                parseSchoolJson(json,callBack);
            }

            @Override
            public void onFail(String fail) {
                callBack.onFail(fail);
            }
        });
    }

    private void parseSchoolJson(String json, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        try {
            List<BottomDialogDataBean> list = new ArrayList<>();
            // The body must be a top-level JSON array; for example [{"id":3,"name":"North"}]
            // yields one bean with id 3 and name "North". Missing fields become 0 and "" through
            // optInt and optString. A non-array body or a non-object element throws JSONException,
            // which is reported through onFail, so onSuccess never receives a partial list.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject schoolJsonObject = jsonArray.getJSONObject(i);
                BottomDialogDataBean school = new BottomDialogDataBean();
                school.setId(schoolJsonObject.optInt("id"));
                school.setName(schoolJsonObject.optString("name"));
                list.add(school);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }
    }
}
