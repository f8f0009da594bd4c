/*
 * Sends the team order list request for the finance or after-sales tab and converts the reply into
 * OrderBean objects. getListData builds a JSON body from the search bean, with company name, page,
 * a fixed size of 10 and the order number. It calls MyHttpUtil.getDataNotSame with the bean's
 * authority and visit URLs. A success string is parsed by parseTeamOrderJson, which reports the
 * list or the parse error through the same callback, and an HTTP failure message is forwarded
 * unchanged.
 */
package com.ixraria.crm.ui.fragment.audit.teamorder.financeserviceteam;

import android.content.Context;

import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamOrderModel implements TeamOrderContract.ITeamOrderModel {
    @Override
    public void getListData(Context context, SearchConditionBean searchConditionBean, final OnHttpCallBack<List<OrderBean>> callBack) {
        try {

            JSONObject jsonObject = new JSONObject();
            // The bean's name field carries the search box text set by TeamOrderFragment.
            jsonObject.put("companyName", searchConditionBean.getName());
            jsonObject.put("currentPage", searchConditionBean.getPage());
            jsonObject.put("pageSize", 10);
            // JSONObject.put with a null value stores nothing, so the key is absent when no order
            // number is set.
            jsonObject.put("orderNumber",searchConditionBean.getOrderNumber());


            MyHttpUtil myHttpUtil = new MyHttpUtil();
            myHttpUtil.getDataNotSame(false, context, searchConditionBean.getAuthorityUrl(), searchConditionBean.getVisitUrl(), jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    parseTeamOrderJson(json, callBack);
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
     * 团报订单 数据解析
     *
     * @param json
     * @param callBack
     */
    private void parseTeamOrderJson(String json, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            List<OrderBean> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-array datas key throws and is reported as a failure. Item fields
            // use opt getters, so a missing key becomes 0 or an empty string.
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                OrderBean orderBean = new OrderBean();
                // The id comes from groupCourseOrderId, not from an id key.
                orderBean.setId(object.optInt("groupCourseOrderId"));
                orderBean.setOrderTime(object.optString("createDate"));
                orderBean.setCompany(object.optString("companyName"));
                orderBean.setSchool(object.optString("schoolName"));
                orderBean.setName(object.optString("trueName"));
                orderBean.setTeamNum(object.optInt("userNumber"));
                orderBean.setMoney(object.optInt("receiveMoney"));
                orderBean.setUnreviceMoney(object.optInt("uncollectedMoney"));
                // The finance and after-sales states read here are what TeamOrderFragment checks
                // for the tab badge.
                orderBean.setFinanceState(object.optInt("financeCheckState"));
                orderBean.setServiceState(object.optInt("afterSaleCheckState"));
                orderBean.setInspectionState(object.optInt("inspectionCheckState"));
                orderBean.setFinanceStateMsg(object.optString("financeCheckStateMsg"));
                orderBean.setServiceStateMsg(object.optString("afterSaleCheckStateMsg"));
                orderBean.setInspectionStateMsg(object.optString("inspectionCheckStateMsg"));
                list.add(orderBean);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }
    }
}
