/*
 * Fetches a course order's detail, its course-opening record, and sends an audit pass/refuse
 * result, turning each into the beans the detail screen shows. Each request method builds a JSON
 * body, sends it through MyHttpUtil.getDataNotSame, and on success hands the raw JSON to a private
 * parser that fills beans and reports through the same OnHttpCallBack. Network errors and parse
 * errors both reach the caller through onFail. The order detail is flattened into one list of rows
 * in a fixed order: an opening header, one row per course order, a finance header, then one
 * finance row.
 */
package com.ixraria.crm.ui.activity.audit.orderdetail.customerdetail;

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

public class OrderDetailModel implements OrderDetailContract.IOrderDetailModel {
    /**
     * 获取订单列表（customerdetail)
     *
     * @param type 为true时请求参数中带上type=1
     */
    @Override
    public void getOrderDetail(final Context context, boolean type, int orderId, String authorityUrl, final String visitUrl, final OnHttpCallBack<List<OrderDetailBean>> callBack) {
        try {
            JSONObject jsonObject=new JSONObject();
            if(type) {
                jsonObject.put("type",1);
            }
            jsonObject.put("courseOrderId",orderId);
           new MyHttpUtil().getDataNotSame(false, context, authorityUrl, visitUrl, jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    // The flag given to the parser depends on the URL: a visitUrl containing the
                    // finance-order path gives true, and that value is copied onto every course
                    // order row.
                    parseOrderDeatilJson(visitUrl.contains("/telemarketing/order/user_select_get_finance_order"),json,callBack);
                }

                @Override
                public void onFail(String error) {
                    // Passes the transport error text through unchanged.
                    callBack.onFail(error);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析订单详情的json
    private void parseOrderDeatilJson(Boolean type,String json, OnHttpCallBack<List<OrderDetailBean>> callBack) {
        try {
            List<OrderDetailBean> orderList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);

            // The header row always comes first, before the course orders are read, so it is
            // present even when courseOrderList is empty.
            OrderDetailBean detailBean = new OrderDetailBean("开课/开题信息");
            /*是否显示继续开课按钮*/
            detailBean.setShowContinueBtn(jsonObject.optInt("addCourseOrderFlag") == 1);

            orderList.add(detailBean);
            // getJSONArray throws if the key is missing; the exception is logged and callBack gets
            // onFail.
            JSONArray jsonArray = jsonObject.getJSONArray("courseOrderList");
            // Each element of courseOrderList becomes one row, in array order, placed after the
            // header.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                OrderDetailBean detail = new OrderDetailBean(obj.optString("checkStateMsg"), 10, 0);
                detail.setSearchCustomer(type);
                detail.setCourseOrderNumber(obj.optString("courseOrderNumber"));
                detail.setCourseOrderId(obj.optInt("courseOrderId"));
                // A missing "history" key reads as 0 through optInt, so the row is treated as not
                // history.
                detail.setHistory(obj.optInt("history") == 1);
                detail.setCheckState(obj.optInt("checkState"));

                orderList.add(detail);
            }

            // The finance header is added before "financeOrder" is read. If that key is missing,
            // getJSONObject throws and the whole list is dropped in favour of onFail.
            OrderDetailBean customerBean = new OrderDetailBean("财务订单信息");
            customerBean.setSearchCustomer(type);
            orderList.add(customerBean);
            JSONObject object = jsonObject.getJSONObject("financeOrder");
            // Unlike the course order rows above, the finance fields come from the single
            // "financeOrder" object.
            OrderDetailBean bean = new OrderDetailBean(object.optString("userName"), 10, 1);
            customerBean.setSearchCustomer(type);
            bean.setOrderNum(object.optString("orderNumber"));
            bean.setWechat(object.optString("userWeChat"));
            bean.setFaceTeach(object.optInt("isFaceTeaching") == 1);
            bean.setPhone(object.optString("userPhone"));
            bean.setExpireDate(object.optString("expireDate"));
            bean.setId(object.optInt("id"));
            bean.setUserName(object.optString("userName"));
            // Money values are read as ints, so a missing key gives 0.
            bean.setReceivedMoney(object.optInt("receivedMoney"));
            bean.setUnreceivedMoney(object.optInt("unreceivedMoney"));
            bean.setCreateDate(object.optString("createDate"));
            orderList.add(bean);
            // Delivered only after every step has parsed. For example, two course orders give five
            // rows: header, order, order, finance header, finance row.
            callBack.onSuccess(orderList);
        } catch (JSONException e) {
            e.printStackTrace();
            // The JSONException message becomes the error text the caller shows.
            callBack.onFail(e.getMessage());
        }
    }

    /**
     * 获取开课记录(customerdetail)
     */
    @Override
    public void getOpenOrderDetail(Context context, int orderid, String authorityUrl, String visitUrl, final OnHttpCallBack<OpenOrderDetailBean> callBack) {

        try {
            JSONObject jsonObject=new JSONObject();
            // Only the course order id is sent; the URLs decide which record the server returns.
            jsonObject.put("courseOrderId",orderid);
            new MyHttpUtil().getDataNotSame(false, context, authorityUrl, visitUrl, jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    // Parsing runs inside the success callback, so the caller's callBack is
                    // answered only once the whole record is built.
                    parseOpenDetailJson(json,callBack);
                }

                @Override
                public void onFail(String error) {
                    callBack.onFail(error);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析开课记录json
    private void parseOpenDetailJson(String json, OnHttpCallBack<OpenOrderDetailBean> callBack) {
        try{
            OpenOrderDetailBean bean=new OpenOrderDetailBean();
            JSONObject jsonObject=new JSONObject(json);
            // Phone fields go through Util.phoneText instead of optString, unlike the other text
            // fields.
            bean.setSalePhone(Util.phoneText(jsonObject, "salePhone"));
            bean.setUserPhone(Util.phoneText(jsonObject, "userPhone"));
            bean.setWeChat(jsonObject.optString("weChat"));
            bean.setSaleRemark(jsonObject.optString("saleRemark"));
            bean.setSaleName(jsonObject.optString("saleName"));
            bean.setInspectionCheckUserName(jsonObject.optString("inspectionCheckUserName"));
            bean.setExceptionCheckDate(jsonObject.optString("exceptionCheckDate"));
            bean.setExpireDate(jsonObject.optString("expireDate"));
            bean.setAfterSaleCheckDate(jsonObject.optString("afterSaleCheckDate"));
            bean.setInspectionCheckRemark(jsonObject.optString("inspectionCheckRemark"));
            bean.setInspectionCheckDate(jsonObject.optString("inspectionCheckDate"));
            bean.setFinanceCheckDate(jsonObject.optString("financeCheckDate"));
            bean.setAfterSaleCheckRemark(jsonObject.optString("afterSaleCheckRemark"));
            bean.setAfterSaleCheckUserName(jsonObject.optString("afterSaleCheckUserName"));
            bean.setUserName(jsonObject.optString("userName"));
            bean.setFinanceCheckRemark(jsonObject.optString("financeCheckRemark"));
            bean.setExceptionCheckUserName(jsonObject.optString("exceptionCheckUserName"));
            bean.setExceptionCheckRemark(jsonObject.optString("exceptionCheckRemark"));
            bean.setFinanceCheckUserName(jsonObject.optString("financeCheckUserName"));

            /*添加检查状态描述*/
            bean.setInspectionCheckStateMsg(jsonObject.optString("inspectionCheckStateMsg"));
            bean.setFinanceCheckStateMsg(jsonObject.optString("financeCheckStateMsg"));
            bean.setExceptionCheckStateMsg(jsonObject.optString("exceptionCheckStateMsg"));
            bean.setAfterSaleCheckStateMsg(jsonObject.optString("afterSaleCheckStateMsg"));

            // The state and flag ints default to 0 through optInt when a key is absent.
            bean.setCourseState(jsonObject.optInt("courseState"));
            bean.setInspectionCheckState(jsonObject.optInt("inspectionCheckState"));
            bean.setAfterSaleCheckState(jsonObject.optInt("afterSaleCheckState"));
            bean.setFinanceCheckState(jsonObject.optInt("financeCheckState"));
            bean.setPayMoney(jsonObject.optInt("payMoney"));
            bean.setId(jsonObject.optInt("id"));
            // recordType is set before the season loop because that loop reads it back to pick the
            // child array.
            bean.setRecordType(jsonObject.optInt("recordType"));
            bean.setIsSentTopic(jsonObject.optInt("isSentTopic"));
            bean.setIsAudition(jsonObject.optInt("isAudition"));
            bean.setReceiptUrl(jsonObject.optString("receiptUrl"));
            bean.setPaymentUrl(jsonObject.optString("paymentUrl"));
            // A missing "examSeason" or "subjects" array throws; the exception is logged and
            // callBack gets onFail.
            JSONArray jsonArray=jsonObject.getJSONArray("examSeason");
            List<DataTree<ArrayList<BottomDialogDataBean>, BottomDialogDataBean>> seasonList=new ArrayList<>();
            //所有考季共用同一个列表
            List<BottomDialogDataBean> itemlist=new ArrayList<>();

            for (int i = 0; i <jsonArray.length() ; i++) {
                JSONObject object=jsonArray.getJSONObject(i);
                BottomDialogDataBean seasonBean=new BottomDialogDataBean();
                seasonBean.setId(object.optInt("id"));
                seasonBean.setName(object.optString("name"));
                itemlist.add(seasonBean);
                // recordType 1 reads each season's "classes" array; any other value, including a
                // missing one read as 0, reads "sections". If the chosen key is missing, the whole
                // parse fails.
                JSONArray array=object.getJSONArray(bean.getRecordType()==1?"classes":"sections");
                List<BottomDialogDataBean> childlist=new ArrayList<>();

                for (int j = 0; j <array.length() ; j++) {
                    JSONObject relObj=array.getJSONObject(j);
                    BottomDialogDataBean parentBean=new BottomDialogDataBean();
                    parentBean.setId(relObj.optInt("id"));
                    parentBean.setName(relObj.optString("name"));
                    childlist.add(parentBean);
                }
                // Each tree pairs the season list with this season's own child list. A new
                // childlist is made on every pass, so children never mix between seasons.
                seasonList.add(new DataTree(itemlist,childlist));
            }
            bean.setSeasonList(seasonList);

            JSONArray array=jsonObject.getJSONArray("subjects");
            List<BottomDialogDataBean> subject=new ArrayList<>();
            for (int i = 0; i <array.length() ; i++) {
                BottomDialogDataBean bottomDialogDataBean=new BottomDialogDataBean();
                // Subjects arrive as plain strings, so each bean gets only a name and no id.
                bottomDialogDataBean.setName(array.optString(i));
                subject.add(bottomDialogDataBean);
            }
            bean.setSubjectList(subject);
            // Reached only when both arrays parsed, so a successful bean always has season and
            // subject lists, possibly empty.
            callBack.onSuccess(bean);
        }catch (JSONException e){
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }
    }

    /**
     * 上传检查结果(customer_detail)
     */
    @Override
    public void refuseOrPass(Context context, SearchConditionBean bean, final OnHttpCallBack<String> callBack) {

        try {
            // Status 0 or 6 needs a remark. For example, status 6 with an empty remark calls
            // onFail with the prompt and sends no request; status 1 with an empty remark is sent.
            if((bean.getStatus()==0||bean.getStatus()==6)&&TextUtils.isEmpty(bean.getRemark())) callBack.onFail("请输入备注！");
           else{
                JSONObject jsonObject=new JSONObject();
                // The bean's subjectId is what goes out as "orderId".
                jsonObject.put("orderId",bean.getSubjectId());
                jsonObject.put("checkState",bean.getStatus());
                jsonObject.put("checkRemark",bean.getRemark());
                new MyHttpUtil().getDataNotSame(true, context, bean.getAuthorityUrl(),bean.getAuthorityUrl(), jsonObject, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The server's response body is ignored; success always reports the same
                        // fixed message.
                        callBack.onSuccess("操作成功！");
                    }

                    @Override
                    public void onFail(String error) {
                        callBack.onFail(error);
                    }
                });

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
