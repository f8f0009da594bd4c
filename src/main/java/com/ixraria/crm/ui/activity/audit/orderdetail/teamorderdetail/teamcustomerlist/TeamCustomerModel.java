/*
 * Sends a paged search for the members of one group course order and turns the JSON reply into
 * OrderBean objects. getTeamCustomer builds the request body from the SearchConditionBean. It then
 * passes that body, both URLs and the by-user flag to MyHttpUtil. A successful reply goes through
 * parseJson, which calls the caller's callback with either the parsed list or an error message.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamcustomerlist;

import android.content.Context;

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

public class TeamCustomerModel implements TeamCustomerContract.ITeamCustomerModel{
    @Override
    public void getTeamCustomer(Context context, SearchConditionBean bean, OnHttpCallBack<List<OrderBean>> onHttpCallBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currentPage", bean.getPage());
            // Every request asks for 10 items, whatever the page number.
            jsonObject.put("pageSize", 10);
            // The id taken from the view's intent is sent here as the group course order id.
            jsonObject.put("groupCourseOrderId", bean.getUserId());
            jsonObject.put("phone", bean.getPhone());
            jsonObject.put("userName",bean.getName());
            new MyHttpUtil().getDataNotSame(bean.isByUser(), context, bean.getAuthorityUrl(), bean.getVisitUrl(), jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    parseJson(json, onHttpCallBack);
                }

                @Override
                public void onFail(String errorMsg) {
                    onHttpCallBack.onFail(errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void parseJson(String json, OnHttpCallBack<List<OrderBean>> onHttpCallBack) {
        try {
            List<OrderBean> orderBeans = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // A missing "datas" array throws JSONException, which is reported through onFail; an
            // empty array gives an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject dataJson = jsonArray.getJSONObject(i);
                OrderBean orderBean = new OrderBean();
                // optString gives an empty string for an absent name or wechat key instead of
                // failing.
                orderBean.setName(dataJson.optString("trueName"));
                orderBean.setWechat(dataJson.optString("wechat"));
                orderBean.setPhone(Util.phoneText(dataJson, "phone"));
                orderBeans.add(orderBean);
            }
            onHttpCallBack.onSuccess(orderBeans);
        } catch (JSONException e) {
            e.printStackTrace();
            onHttpCallBack.onFail(e.getMessage());
        }
    }
}
