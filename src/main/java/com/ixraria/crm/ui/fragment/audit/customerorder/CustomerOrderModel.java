/*
 * Builds the customer order search request, sends it, and turns the reply into OrderBean objects
 * for the presenter. getListData first checks the phone filter and reports a bad number through
 * the callback without any network call. It then copies the SearchConditionBean fields into a JSON
 * body and hands it to MyHttpUtil.getDataNotSame. A success string goes to parseListJson, which
 * builds the list and calls onSuccess, while an HTTP failure message is passed straight to the
 * caller's onFail.
 */
package com.ixraria.crm.ui.fragment.audit.customerorder;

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

public class CustomerOrderModel implements CustomerOrderContract.ICustomerOrderModel {
    @Override
    public void getListData(Context context, SearchConditionBean searchConditionBean, final OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            String phone = searchConditionBean.getPhone();
            // A non-empty phone fails when it is longer than 11 characters or does not start with
            // 1. For example, 23800000000 and 138000000001 are rejected, while an empty phone or a
            // partial 138 passes, so partial numbers can still be searched.
            if(!TextUtils.isEmpty(phone) && (phone.length()>11||!phone.startsWith("1"))){
                callBack.onFail("手机号输入不合法！");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // Both date bounds are always sent as empty strings, so no date range is taken from
            // the search bean.
            jsonObject.put("startDate", "");
            jsonObject.put("endDate", "");
            jsonObject.put("orderNumber",searchConditionBean.getOrderNumber());
            jsonObject.put("trueName",searchConditionBean.getName());
            jsonObject.put("phone",phone);
            jsonObject.put("currentPage", searchConditionBean.getPage());
            // The page size is fixed at 10, while currentPage comes from the bean.
            jsonObject.put("pageSize",10);
            // A school or department id of -1 leaves that key out of the body instead of sending
            // -1.
            if (searchConditionBean.getSchoolId()!=-1){
                jsonObject.put("schoolId",searchConditionBean.getSchoolId());
            }
            if (searchConditionBean.getDepartmentId()!=-1){
                jsonObject.put("departmentId",searchConditionBean.getDepartmentId());
            }

            MyHttpUtil myHttpUtil = new MyHttpUtil();
            myHttpUtil.getDataNotSame(searchConditionBean.isByUser(),context, searchConditionBean.getAuthorityUrl(), searchConditionBean.getVisitUrl(), jsonObject, new OnHttpCallBack<String>() {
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
     * 审核列表数据解析
     *
     * @param json
     * @param callBack
     */
    private void parseListJson(String json, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            Util.LogJson(json);
            List<OrderBean> orderBeanList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws when datas is missing or is not an array, which lands in the
            // catch and reports the parse failure message. Fields inside each item use opt
            // getters, so a missing key gives 0 or an empty string instead of failing.
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                OrderBean orderBean = new OrderBean();
                orderBean.setHidePhone(object.optString("hidePhone"));
                orderBean.setId(object.optInt("id"));
                orderBean.setName(object.optString("userName"));
                orderBean.setStatus(object.optInt("checkState"));
                orderBean.setStatusMsg(object.optString("checkStateMsg"));
                orderBean.setPhone(Util.phoneText(object, "userPhone"));
                orderBean.setClassName(object.optString("classNames"));
                orderBean.setStageName(object.optString("sectionNames"));
                orderBean.setSubjectNames(object.optString("subjectNames"));
                orderBean.setMoney(object.optInt("payMoney"));
                orderBean.setOrderNum(object.optString("orderNumber"));
                orderBean.setOrderTime(object.optString("createDate"));
                // recordType is stored as text: a value of 3 becomes "3", and a missing key
                // becomes "0".
                orderBean.setRecordType(object.optInt("recordType") + "");
                orderBean.setFormalOrder(object.optInt("formalOrder"));
                orderBean.setCourseState(object.optInt("courseState"));
                orderBean.setCloseCourseRemark(object.optString("closeCourseRemark"));
                orderBean.setSchool(object.optString("schoolName"));
                orderBeanList.add(orderBean);
            }
            callBack.onSuccess(orderBeanList);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("数据解析失败！");
        }
    }
}
