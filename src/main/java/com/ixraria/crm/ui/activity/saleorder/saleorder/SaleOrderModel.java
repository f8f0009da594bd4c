/*
 * Builds a paged order-list query from the search conditions, sends it through MyHttpUtil, and
 * turns the JSON reply into OrderBean objects for the caller's callback. getListData checks the
 * phone filter first and returns early on a bad value. The reply then flows into parseListJson,
 * which reports either the full list or a parse failure. Network failures are passed through
 * unchanged.
 */
package com.ixraria.crm.ui.activity.saleorder.saleorder;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleOrderModel implements SaleOrderContract.ISaleOrderModel {
    @Override
    public void getListData(Context context, SearchConditionBean bean, final OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            String phone = bean.getPhone();
            // An empty phone skips the check. Otherwise it must start with "1" and be at most 11
            // characters: for example "13800" passes, while "23800" and a 12-digit value fail
            // before any request is sent.
            if (!TextUtils.isEmpty(phone) && (phone.length() > 11 || !phone.startsWith("1"))) {
                callBack.onFail("手机号输入不合法！");
                return;
            }

            JSONObject jsonObject = new JSONObject();
            // Date bounds are always sent as empty strings, so this query never filters by date;
            // page size is fixed at 10.
            jsonObject.put("startDate", "");
            jsonObject.put("endDate", "");
            jsonObject.put("orderNumber", bean.getOrderNumber());
            jsonObject.put("trueName", bean.getName());
            jsonObject.put("phone", phone);
            jsonObject.put("currentPage", bean.getPage());
            jsonObject.put("pageSize", 10);

            // The same path is given twice, along with the byUser flag from the conditions. The
            // reply string goes to parseListJson and failures pass straight to the caller.
            new MyHttpUtil().getDataNotSame(bean.isByUser(), context, "/telemarketing/order/list", "/telemarketing/order/list", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    parseListJson(s, callBack);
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
     * Expects an object whose "datas" array holds the orders. If "datas" is missing or an element
     * is not an object, onFail is called.
     */
    private void parseListJson(String data, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            List<OrderBean> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                OrderBean bean = new OrderBean();
                // optInt and optString fall back to 0 and an empty string, so absent fields give
                // default bean values rather than a parse failure.
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("userName"));
                bean.setStatus(jsonObject.optInt("checkState"));
                bean.setStatusMsg(jsonObject.optString("checkStateMsg"));
                bean.setPhone(Util.phoneText(jsonObject, "userPhone"));
                bean.setClassName(jsonObject.optString("classNames"));
                bean.setStageName(jsonObject.optString("sectionNames"));
                bean.setSubjectNames(jsonObject.optString("subjectNames"));
                bean.setMoney(jsonObject.optInt("payMoney"));
                bean.setOrderNum(jsonObject.optString("orderNumber"));
                bean.setOrderTime(jsonObject.optString("createDate"));
                bean.setUserId(jsonObject.optInt("userId"));
                // The numeric record type is stored as text, so 2 becomes "2" and a missing value
                // becomes "0".
                bean.setRecordType(jsonObject.optInt("recordType") + "");
                bean.setHidePhone(jsonObject.optString("hidePhone"));
                list.add(bean);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("数据解析失败！");
        }
    }
}
