/*
 * Fetches one page of a customer's course orders and turns the JSON reply into OrderBean objects.
 * getHistoryList builds the request body from the search bean, with the page size fixed at 10, and
 * hands it to MyHttpUtil.getDataNotSame together with the byUser flag and two paths. Success text
 * goes through parseHistoryJson before the caller's callback runs; transport failures go straight
 * to onFail.
 */
package com.ixraria.crm.ui.activity.customercontrol.historyorder;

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

public class HistoryOrderModel implements HistoryOrderContract.IHistoryOrderModel {
    @Override
    public void getHistoryList(final Context context, final SearchConditionBean bean, final OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("userId",bean.getUserId());
            jsonObject.put("currentPage",bean.getPage());
            // The page size is fixed at 10 for every request and is not taken from the search
            // bean.
            jsonObject.put("pageSize",10);
            MyHttpUtil httpUtil=new MyHttpUtil();
            httpUtil.getDataNotSame(bean.isByUser(), context, "/telemarketing/user/list", "/telemarketing/order/get_user_course_order", jsonObject,
                    new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            parseHistoryJson(result,callBack);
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

    private void parseHistoryJson(String result, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            List<OrderBean> resultList=new ArrayList<>();
            JSONObject jsonObject=new JSONObject(result);
            // If "datas" is missing, getJSONArray throws; the catch below logs it and calls
            // onFail.
            JSONArray jsonArray=jsonObject.getJSONArray("datas");
            // Each array element becomes one bean. The opt getters return "" or 0 for missing
            // fields instead of throwing.
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jo=jsonArray.getJSONObject(i);

                OrderBean bean=new OrderBean();
                bean.setName(jo.optString("userName"));
                // The phone is read through Util.phoneText with the whole object and its key, not
                // with optString.
                bean.setPhone(Util.phoneText(jo, "userPhone"));
                bean.setClassName(jo.optString("sectionNames"));
                bean.setOrderNum(jo.optString("orderNumber"));
                bean.setOrderTime(jo.optString("createDate"));
                bean.setMoney(jo.optInt("payMoney"));
                bean.setId(jo.optInt("id"));
                bean.setUserId(jo.optInt("userId"));
                resultList.add(bean);
            }
            // An empty "datas" array still reports success with an empty list, which the activity
            // shows as its empty view when page is 1.
            callBack.onSuccess(resultList);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }
    }
}
