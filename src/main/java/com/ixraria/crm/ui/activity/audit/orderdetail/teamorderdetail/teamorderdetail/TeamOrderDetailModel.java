/*
 * Sends three requests through MyHttpUtil: the team order detail, the open order detail and an
 * audit decision. Each request body is keyed by groupCourseOrderId. The JSON responses are
 * converted into beans for the presenter's callbacks. The order detail becomes one flat row list
 * of headers, course rows and a finance row. The open detail fills a single OpenOrderDetailBean,
 * plus a list of seasons with their classes or sections and a subject list. A JSONException during
 * either parse ends in onFail with the exception message, and an audit that needs a remark but has
 * none fails before any request is sent.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.teamorderdetail.teamorderdetail;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.DataTree;
import com.ixraria.crm.bean.OpenOrderDetailBean;
import com.ixraria.crm.bean.OrderDetailBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamOrderDetailModel implements TeamOrderDetailContract.IOrderDetailModel {
    @Override
    public void getOrderDetail(Context context, int id, String authorityUrl, String visitUrl, OnHttpCallBack<List<OrderDetailBean>> callBack) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupCourseOrderId", id);
            new MyHttpUtil().getDataNotSame(false, context, authorityUrl, visitUrl, jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    parseOrderDeatilJson(data, callBack);
                }

                @Override
                public void onFail(String msg) {
                    callBack.onFail(msg);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds rows in this order: a course header, the course rows, a finance header and exactly
     * one finance row.
     */
    private void parseOrderDeatilJson(String data, OnHttpCallBack<List<OrderDetailBean>> callBack){
        try{
            List<OrderDetailBean> dataList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(data);
            // The header sits at index 0, so index 1 is always the slot just below it, and that is
            // where state-0 courses are inserted.
            dataList.add(new OrderDetailBean("开课/开题信息"));
            // courseOrderList and financeOrder are required. If either is missing, the getJSON
            // call throws and callBack gets onFail.
            // Other fields use opt*, so missing ones become "" or 0.
            JSONArray courseOrderArray = jsonObject.getJSONArray("courseOrderList");
            for (int j = 0; j < courseOrderArray.length(); j++){
                JSONObject courseObject = courseOrderArray.getJSONObject(j);
                // The third constructor argument is 0 for course rows and 1 for the finance row
                // below.
                OrderDetailBean orderDetailBean = new OrderDetailBean(courseObject.optString("checkStateMsg"),
                        10, 0);
                orderDetailBean.setCourseOrderNumber(courseObject.optString("courseOrderNumber"));
                orderDetailBean.setCourseOrderId(courseObject.optInt("courseOrderId"));
                orderDetailBean.setCheckState(courseObject.optInt("checkState"));
                orderDetailBean.setGroupCourseOrderState(courseObject.optInt("groupCourseOrderState"));
                // Example: courses A (state 1), B (state 0) and C (state 0) give [header, A], then
                // [header, B, A], then [header, C, B, A]. State-0 courses come first, in reverse
                // arrival order.
                if (orderDetailBean.getGroupCourseOrderState() == 0)
                    dataList.add(1, orderDetailBean);
                else
                    dataList.add(orderDetailBean);
            }
            // Added after all the courses, which keeps the finance row last. The activity relies
            // on this when it reads financeId.
            dataList.add(new OrderDetailBean("财务订单信息"));
            JSONObject financeObject = jsonObject.getJSONObject("financeOrder");
            OrderDetailBean financeOrderDetailBean = new OrderDetailBean(financeObject.optString("companyName"),
                    10, 1);
            financeOrderDetailBean.setTeamNum(financeObject.optInt("userNumber"));
            financeOrderDetailBean.setMoney(financeObject.optInt("money"));
            financeOrderDetailBean.setReceivedMoney(financeObject.optInt("receivedMoney"));
            financeOrderDetailBean.setUnreceivedMoney(financeObject.optInt("unreceivedMoney"));
            financeOrderDetailBean.setCreateDate(financeObject.optString("createDate"));
            financeOrderDetailBean.setExpireDate(financeObject.optString("expireDate"));
            // Only the value 1 means true. Any other value, including a missing field read as 0,
            // gives false.
            financeOrderDetailBean.setFaceTeach(financeObject.optInt("isFaceTeaching") == 1);
            financeOrderDetailBean.setOrderNum(financeObject.optString("orderNumber"));
            dataList.add(financeOrderDetailBean);
            // The callback fires only after the whole response has parsed, so a partial list is
            // never delivered.
            callBack.onSuccess(dataList);
        }catch (JSONException e){
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }
    }

    @Override
    public void getOpenOrderDetail(Context context, int id, String authorityUrl,
                                   String visitUrl, OnHttpCallBack<OpenOrderDetailBean> callBack) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupCourseOrderId", id);
            new MyHttpUtil().getDataNotSame(false, context, authorityUrl, visitUrl, jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    parseOpenDetailJson(data, callBack);
                }

                @Override
                public void onFail(String msg) {
                    callBack.onFail(msg);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Reads mostly top-level fields with opt*. The object financeOrder and the arrays examSeason
     * and subjects are read with get*, so if any of them is missing the parse stops and onFail is
     * called.
     */
    private void parseOpenDetailJson(String data, OnHttpCallBack<OpenOrderDetailBean> callBack){
        try{
            OpenOrderDetailBean data2 = new OpenOrderDetailBean();
            JSONObject jsonObject = new JSONObject(data);
            data2.setManageName(jsonObject.optString("manageName"));
            data2.setManagePhone(jsonObject.optString("managePhone"));
            data2.setSalePhone(Util.phoneText(jsonObject, "salePhone"));
            data2.setOrderNum(jsonObject.optString("orderNumber"));
            JSONObject financeObject = jsonObject.getJSONObject("financeOrder");
            data2.setCompany(financeObject.optString("companyName"));
            data2.setTeamNum(financeObject.optInt("userNumber"));
            data2.setRecevieMoney(financeObject.optInt("receivedMoney"));
            data2.setUnRecevieMoney(financeObject.optInt("unreceivedMoney"));
            // 1 becomes "是" and every other value becomes "否", which stores display text rather
            // than a boolean.
            data2.setFaceTeach(financeObject.optInt("isFaceTeaching") == 1 ? "是" : "否");
            // Unlike the team detail parse, createDate and expireDate come from the top level
            // here, not from financeOrder.
            data2.setCreateTime(jsonObject.optString("createDate"));
            data2.setSaleRemark(jsonObject.optString("saleRemark"));
            data2.setSaleName(jsonObject.optString("saleName"));
            data2.setInspectionCheckUserName(jsonObject.optString("inspectionCheckUserName"));
            data2.setExceptionCheckDate(jsonObject.optString("exceptionCheckDate"));
            data2.setExpireDate(jsonObject.optString("expireDate"));
            data2.setAfterSaleCheckDate(jsonObject.optString("afterSaleCheckDate"));
            data2.setInspectionCheckRemark(jsonObject.optString("inspectionCheckRemark"));
            data2.setInspectionCheckDate(jsonObject.optString("inspectionCheckDate"));
            data2.setFinanceCheckDate(jsonObject.optString("financeCheckDate"));
            data2.setAfterSaleCheckRemark(jsonObject.optString("afterSaleCheckRemark"));
            data2.setAfterSaleCheckUserName(jsonObject.optString("afterSaleCheckUserName"));
            data2.setFinanceCheckRemark(jsonObject.optString("financeCheckRemark"));
            data2.setExceptionCheckUserName(jsonObject.optString("exceptionCheckUserName"));
            data2.setExceptionCheckRemark(jsonObject.optString("exceptionCheckRemark"));
            data2.setFinanceCheckUserName(jsonObject.optString("financeCheckUserName"));
            data2.setInspectionCheckStateMsg(jsonObject.optString("inspectionCheckStateMsg"));
            data2.setFinanceCheckStateMsg(jsonObject.optString("financeCheckStateMsg"));
            data2.setExceptionCheckStateMsg(jsonObject.optString("exceptionCheckStateMsg"));
            data2.setAfterSaleCheckStateMsg(jsonObject.optString("afterSaleCheckStateMsg"));
            data2.setCourseState(jsonObject.optInt("courseState"));
            data2.setInspectionCheckState(jsonObject.optInt("inspectionCheckState"));
            data2.setAfterSaleCheckState(jsonObject.optInt("afterSaleCheckState"));
            data2.setFinanceCheckState(jsonObject.optInt("financeCheckState"));
            data2.setPayMoney(jsonObject.optInt("money"));
            data2.setId(jsonObject.optInt("groupCourseOrderId"));
            // Must be set before the season loop, because that loop picks its child key by this
            // value.
            data2.setRecordType(jsonObject.optInt("recordType"));
            data2.setIsSentTopic(jsonObject.optInt("isSentTopic"));
            data2.setIsAudition(jsonObject.optInt("isAudition"));
            //级联列表
            JSONArray levelArray = jsonObject.getJSONArray("examSeason");
            List<DataTree<ArrayList<BottomDialogDataBean>, BottomDialogDataBean>> dataTrees = new ArrayList<>();
            List<BottomDialogDataBean> subSequentList ;
            // Created once, outside the loop. Every DataTree receives this same list object, so
            // once the loop ends each tree sees all the seasons.
            List<BottomDialogDataBean> sequentList = new ArrayList<>();
            for (int j = 0; j < levelArray.length(); j++){
                JSONObject seasonObject = levelArray.getJSONObject(j);
                BottomDialogDataBean seasonDataBean = new BottomDialogDataBean();
                seasonDataBean.setId(seasonObject.optInt("id"));
                seasonDataBean.setName(seasonObject.optString("name"));
                sequentList.add(seasonDataBean);
                // A recordType of 1 reads each season's "classes". Any other value, including a
                // missing one read as 0, reads "sections".
                JSONArray subsequentArray = seasonObject.getJSONArray(data2.getRecordType() == 1 ? "classes" : "sections");
                // A new list for each season, so each tree's child list holds only that season's
                // classes or sections.
                subSequentList = new ArrayList<>();
                for (int a = 0; a < subsequentArray.length(); a++){
                    JSONObject classObject = subsequentArray.getJSONObject(a);
                    BottomDialogDataBean classDataBean = new BottomDialogDataBean();
                    classDataBean.setId(classObject.optInt("id"));
                    classDataBean.setName(classObject.optString("name"));
                    subSequentList.add(classDataBean);
                }
                dataTrees.add(new DataTree(sequentList, subSequentList));
            }
            data2.setSeasonList(dataTrees);
            // Subjects arrive as plain values. Only names are set, and each bean's id keeps its
            // default.
            JSONArray subjectArray = jsonObject.getJSONArray("subjects");
            List<BottomDialogDataBean> subjectList = new ArrayList<>();
            for (int i = 0; i < subjectArray.length(); i++){
                BottomDialogDataBean subjectBean = new BottomDialogDataBean();
                subjectBean.setName(subjectArray.optString(i));
                subjectList.add(subjectBean);
            }
            data2.setSubjectList(subjectList);
            callBack.onSuccess(data2);
        }catch (JSONException e){
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }

    }

    /**
     * Sends groupCourseOrderId, checkState and checkRemark with the true flag. On success it
     * reports a fixed message instead of the response body.
     */
    @Override
    public void refuseOrPass(Context context, SearchConditionBean configBean, OnHttpCallBack<String> callBack) {
        try{
            // Statuses 0 and 6 need a remark. TextUtils.isEmpty treats both null and "" as
            // missing, and onFail is then called synchronously with no request sent.
            if ((configBean.getStatus() == 0 || configBean.getStatus() == 6)
                    && TextUtils.isEmpty(configBean.getRemark())){
                callBack.onFail("请输入备注！");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupCourseOrderId", configBean.getSubjectId());
            jsonObject.put("checkState", configBean.getStatus());
            jsonObject.put("checkRemark", configBean.getRemark());
            new MyHttpUtil().getDataNotSame(true, context, configBean.getAuthorityUrl(), configBean.getAuthorityUrl(),
                    jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    callBack.onSuccess("操作成功！");
                }

                @Override
                public void onFail(String msg) {
                    callBack.onFail(msg);
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
