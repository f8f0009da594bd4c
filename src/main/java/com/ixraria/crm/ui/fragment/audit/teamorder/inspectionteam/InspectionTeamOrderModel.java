/*
 * Requests the inspection team-order data from the server and turns the JSON replies into beans.
 * getListData builds a request body from the SearchConditionBean, while getSchool sends no body.
 * Each hands the raw reply to a parser, which calls back either with a list or with the parse
 * error message. HTTP failures pass their message straight to the caller's onFail.
 */
package com.ixraria.crm.ui.fragment.audit.teamorder.inspectionteam;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.OrderBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionTeamOrderModel implements InspectionTeamOrderContract.ITeamOrderModel {
    @Override
    public void getListData(Context context, SearchConditionBean searchCondition, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            // A schoolId or checkState of -1 means no filter and is sent as an empty string. A
            // null orderNumber removes its key, as org.json's put does for null values, so that
            // field is left out.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyName", searchCondition.getName());
            jsonObject.put("currentPage", searchCondition.getPage());
            // Fixed at 10 to match the fragment's pageSize, which decides when load-more stops.
            jsonObject.put("pageSize", 10);
            jsonObject.put("checkState", searchCondition.getCheckState() == -1 ? "" : searchCondition.getCheckState());
            jsonObject.put("schoolId", searchCondition.getSchoolId() == -1 ? "" : searchCondition.getSchoolId());
            jsonObject.put("orderNumber", searchCondition.getOrderNumber());

            new MyHttpUtil().getDataNotSame(false, context, "/inspection/group_order/list",
                    "/inspection/group_order/list", jsonObject, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            parseTeamOrderJson(result, callBack);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            callBack.onFail(errorMsg);
                        }
                    });
        } catch (JSONException e) {
            // If building the body throws, no callback runs at all, so the presenter hears nothing
            // back for this request.
            e.printStackTrace();
        }
    }

    //解析团报订单列表数据
    private void parseTeamOrderJson(String result, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            List<OrderBean> orderBeans = new ArrayList<>();
            JSONObject dataObject = new JSONObject(result);
            // The reply must be an object holding a datas array. If the array is missing,
            // getJSONArray throws and the exception message is passed to onFail.
            JSONArray array = dataObject.getJSONArray("datas");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                OrderBean orderBean = new OrderBean();
                // The opt getters return 0 or an empty string for a missing field, so a row with
                // absent fields still becomes a bean instead of failing the whole page.
                orderBean.setId(obj.optInt("groupCourseOrderId"));
                orderBean.setOrderTime(obj.optString("createDate"));
                orderBean.setCompany(obj.optString("companyName"));
                orderBean.setSchool(obj.optString("schoolName"));
                orderBean.setName(obj.optString("trueName"));
                orderBean.setTeamNum(obj.optInt("userNumber"));
                orderBean.setMoney(obj.optInt("receiveMoney"));//实收
                orderBean.setUnreviceMoney(obj.optInt("uncollectedMoney"));//未收
                orderBean.setFinanceState(obj.optInt("financeCheckState"));//财务审核
                orderBean.setServiceState(obj.optInt("afterSaleCheckState"));//售后审核
                // The fragment checks this value for state 2 when it posts its tab flag.
                orderBean.setInspectionState(obj.optInt("inspectionCheckState"));//巡检审核
                orderBean.setFinanceStateMsg(obj.optString("financeCheckStateMsg"));
                orderBean.setServiceStateMsg(obj.optString("afterSaleCheckStateMsg"));
                orderBean.setInspectionStateMsg(obj.optString("inspectionCheckStateMsg"));
                orderBeans.add(orderBean);
            }
            callBack.onSuccess(orderBeans);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }
    }

    @Override
    public void getSchool(Context context, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        // Sends a null body and hands the reply to parseSchoolJson.
        new MyHttpUtil().getDataNotSame(false, context, "/inspection/group_order/list",
                "/organization/school/access_school", null, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        parseSchoolJson(result, callBack);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        callBack.onFail(errorMsg);
                    }
                });
    }

    //解析学校数据
    private void parseSchoolJson(String result, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        try {
            List<BottomDialogDataBean> schoolList = new ArrayList<>();
            // Unlike the order list, the school reply is a top-level array, and a reply that is
            // not an array fails through onFail. Each entry yields the id and name used by the
            // school picker.
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                BottomDialogDataBean dialogDataBean = new BottomDialogDataBean();
                dialogDataBean.setId(obj.optInt("id"));
                dialogDataBean.setName(obj.optString("name"));
                schoolList.add(dialogDataBean);
            }
            callBack.onSuccess(schoolList);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }
    }
}
