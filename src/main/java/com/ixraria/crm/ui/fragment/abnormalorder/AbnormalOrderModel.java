/*
 * Builds JSON query bodies for two paged order-list requests, one for individual orders and one
 * for team orders, and sends them through MyHttpUtil. Each public method posts its request, and
 * the HTTP success callback hands the raw response string to the matching private parser. That
 * parser turns the "datas" array into OrderBean objects and reports either the list or a
 * parse-failure message to the caller's callback. Network failure messages pass through unchanged.
 * Both requests ask for pages of 10 rows, the same size the team fragment compares against to
 * detect the last page.
 */
package com.ixraria.crm.ui.fragment.abnormalorder;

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

public class AbnormalOrderModel implements AbnormalOrderContract.IAbnormalModel {

    public void getCustomerList(Context context, SearchConditionBean searchConditionBean, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            // The phone check runs only when a phone was entered. It rejects a value longer than
            // 11 characters or not starting with "1" through onFail before any request is sent, so
            // shorter values such as "138" still pass.
            String phone = searchConditionBean.getPhone();
            if (!TextUtils.isEmpty(phone)){
                if (phone.length() > 11 || !phone.startsWith("1")){
                    callBack.onFail("手机号输入不合法！");
                    return;
                }
            }
            JSONObject jsonObject = new JSONObject();
            // The date bounds are always sent as empty strings, whatever the search bean holds.
            jsonObject.put("startDate", "");
            jsonObject.put("expireDate", "");
            jsonObject.put("trueName", searchConditionBean.getName());
            jsonObject.put("phone", phone);
            jsonObject.put("orderNumber", searchConditionBean.getOrderNumber());
            jsonObject.put("currentPage", searchConditionBean.getPage());
            jsonObject.put("pageSize", 10);
            // -1 is the bean's unset value for check state and school, and it is sent as an empty
            // string; any other value goes out as the number itself, e.g. checkState 6 is sent as
            // 6.
            jsonObject.put("checkState", searchConditionBean.getCheckState() == -1 ? "" : searchConditionBean.getCheckState());
            jsonObject.put("schoolId", searchConditionBean.getSchoolId() == -1 ? "" : searchConditionBean.getSchoolId());

            MyHttpUtil myHttpUtil = new MyHttpUtil();
            // The bean's byUser flag and two identical paths are passed to getDataNotSame; the
            // list reaches callBack only through parseCustomerJson.
            myHttpUtil.getDataNotSame(searchConditionBean.isByUser(),context, "/educational/order/list", "/educational/order/list", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    parseCustomerJson(t, callBack);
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
     * The "datas" array is required: if it is missing or the JSON is malformed, a JSONException
     * ends in onFail with the parse message. Missing fields inside an element fall back to the
     * optString and optInt defaults, "" and 0.
     */
    private void parseCustomerJson(String t, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            List<OrderBean> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(t);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                OrderBean orderBean = new OrderBean();
                orderBean.setHidePhone(jsonObject1.optString("hidePhone"));
                orderBean.setName(jsonObject1.optString("userName"));
                orderBean.setStatusMsg(jsonObject1.optString("checkStateMsg"));
                orderBean.setId(jsonObject1.optInt("id"));
                orderBean.setOrderNum(jsonObject1.optString("orderNumber"));
                orderBean.setOrderTime(jsonObject1.optString("createDate"));
                orderBean.setExpireDate(jsonObject1.optString("expireDate"));
                orderBean.setSchool(jsonObject1.optString("schoolName"));
                orderBean.setPhone(Util.phoneText(jsonObject1, "userPhone"));
                orderBean.setWechat(jsonObject1.optString("userWeChat"));
                // recordType 1 and 2 map to their own labels; any other value, including 0 from a
                // missing field, gets the third label.
                int recordType = jsonObject1.optInt("recordType");
                orderBean.setRecordType(recordType == 1 ? "开课" : recordType == 2 ? "题库" : "开阶段");
                // Only 0 becomes "NO" and every other value becomes "YES", so a missing field
                // reads as "NO".
                int isSentTopic = jsonObject1.optInt("isSentTopic");
                orderBean.setSentTopic(isSentTopic == 0 ? "NO" : "YES");
                int isAudition = jsonObject1.optInt("isAudition");
                orderBean.setAudition(isAudition == 0 ? "NO" : "YES");
                orderBean.setStatus(jsonObject1.optInt("checkState"));
                list.add(orderBean);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("数据解析失败！");
        }
    }

    /**
     * The team variant filters by company name instead of person name and phone, does no phone
     * check and sends no dates. A -1 check state or school is again sent as an empty string.
     */
    public void getTeamOrderList(Context context, SearchConditionBean searchConditionBean, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyName", searchConditionBean.getName());
            jsonObject.put("checkState", searchConditionBean.getCheckState() == -1 ? "" : searchConditionBean.getCheckState());
            jsonObject.put("schoolId", searchConditionBean.getSchoolId() == -1 ? "" : searchConditionBean.getSchoolId());
            jsonObject.put("currentPage", searchConditionBean.getPage());
            jsonObject.put("pageSize", 10);
            jsonObject.put("orderNumber",searchConditionBean.getOrderNumber());

            MyHttpUtil myHttpUtil = new MyHttpUtil();
            myHttpUtil.getDataNotSame(searchConditionBean.isByUser(),context, "/educational/group_order/list", "/educational/group_order/list", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    parseTeamOrderJson(t, callBack);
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
     * Error handling matches parseCustomerJson. The id comes from groupCourseOrderId, and the
     * status and its message come from the exception-check fields instead of checkState.
     */
    private void parseTeamOrderJson(String t, OnHttpCallBack<List<OrderBean>> callBack) {
        try {
            List<OrderBean> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(t);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                OrderBean orderBean = new OrderBean();
                orderBean.setId(jsonObject1.optInt("groupCourseOrderId"));
                orderBean.setOrderTime(jsonObject1.optString("createDate"));
                orderBean.setCompany(jsonObject1.optString("companyName"));
                orderBean.setSchool(jsonObject1.optString("schoolName"));
                orderBean.setName(jsonObject1.optString("trueName"));
                orderBean.setTeamNum(jsonObject1.optInt("userNumber"));
                orderBean.setMoney(jsonObject1.optInt("receiveMoney"));
                orderBean.setUnreviceMoney(jsonObject1.optInt("uncollectedMoney"));
                orderBean.setStatus(jsonObject1.optInt("exceptionCheckState"));
                orderBean.setStatusMsg(jsonObject1.optString("exceptionCheckStateMsg"));
                list.add(orderBean);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail("数据解析失败！");
        }
    }

}
