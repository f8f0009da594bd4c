/*
 * Fetches the option lists for the add-order form and sends new, edited and renewal orders, all
 * through MyHttpUtil.getDataNotSame with a pair of path strings. Each public method wraps the
 * caller's OnHttpCallBack in an inner callback. List requests hand the raw response to a private
 * parser that builds BottomDialogDataBean items from a JSON array. Order requests first check the
 * AddOrderBean field by field and report the first problem through onFail before any request is
 * made. Request bodies are built as a JSONObject, with form dates turned from yyyy-MM-dd text into
 * epoch milliseconds. No state is kept between calls, and each call creates its own MyHttpUtil.
 */
package com.ixraria.crm.ui.activity.customercontrol.addorder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixraria.crm.bean.AddOrderBean;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderModel implements AddOrderContract.IAddOrderModel {
    @Override
    public void getIntentSubject(Context context, final OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        // No body is sent here (null) and the first flag is false, unlike the calls that send
        // JSON. The response string goes straight to the parser, and transport failures are
        // forwarded unchanged.
        new MyHttpUtil().getDataNotSame(false, context, "/telemarketing/user/list", "/telemarketing/subject/get_all_intention_subject", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                parseIntentJson(response, onHttpCallBack);
            }

            @Override
            public void onFail(String error) {
                onHttpCallBack.onFail(error);
            }
        });
    }

    /**
     * Expects a JSON array of subjects, each holding a nested childs array. The result is a
     * two-level list in which each top item's list holds its children. An empty array yields an
     * empty list through onSuccess.
     */
    private void parseIntentJson(String response, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        try {
            List<BottomDialogDataBean> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BottomDialogDataBean bean = new BottomDialogDataBean();
                // optInt and optString do not throw: a missing id becomes 0 and a missing name
                // becomes an empty string.
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("name"));
                // getJSONArray, unlike the opt calls, throws when childs is missing or is not an
                // array. One malformed item therefore sends the whole parse to onFail with the
                // subject-failure message, and no partial list is delivered.
                JSONArray jsonArray1 = jsonObject.getJSONArray("childs");
                List<BottomDialogDataBean> child = new ArrayList<>();
                for (int j = 0; j < jsonArray1.length(); j++) {
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                    BottomDialogDataBean bean1 = new BottomDialogDataBean();
                    bean1.setId(jsonObject1.optInt("id"));
                    bean1.setName(jsonObject1.optString("name"));
                    child.add(bean1);
                }
                bean.setList(child);
                list.add(bean);
            }
            // Reached only after every element has parsed.
            onHttpCallBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            onHttpCallBack.onFail("获取意向科目数据失败！");
        }
    }

    @Override
    public void getSeasonData(Context context, final OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        new MyHttpUtil().getDataNotSame(false, context, "/telemarketing/user/list", "/telemarketing/exam_season/get_all", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                parseSeasonJson(response, onHttpCallBack);
            }

            @Override
            public void onFail(String error) {
                onHttpCallBack.onFail(error);
            }
        });
    }

    /**
     * Each array element gives one bean with an id and a name and no child list.
     */
    private void parseSeasonJson(String response, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        try {
            List<BottomDialogDataBean> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BottomDialogDataBean bean = new BottomDialogDataBean();
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("name"));
                list.add(bean);
            }
            onHttpCallBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            onHttpCallBack.onFail("获取考季数据失败！");
        }
    }

    @Override
    public void getStageData(String subjectIds, String examSeasonIds, Context context, final OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        try {
            // Both ids are required. TextUtils.isEmpty treats null and "" alike, so either one
            // fails at once with the stage-failure message and no request is sent.
            if (TextUtils.isEmpty(subjectIds) || TextUtils.isEmpty(examSeasonIds)) {
                onHttpCallBack.onFail("获取段次数据失败！");
                return;
            }
            // The id strings are sent exactly as given, with no splitting or trimming, so the
            // caller must pass them in the form the server reads.
            JSONObject object = new JSONObject();
            object.put("subjectIds", subjectIds);
            object.put("examSeasonIds", examSeasonIds);
            // The true flag appears wherever a JSON body is passed.
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/list", "/telemarketing/section/get_by_subjects_exam_seasons", object, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    parseStageJson(response, onHttpCallBack);
                }

                @Override
                public void onFail(String error) {
                    onHttpCallBack.onFail(error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a JSON array of id and name objects into a flat list. Both the stage and the class
     * requests use it, so a parse error from either reports the same generic failure message.
     */
    private void parseStageJson(String response, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        try {
            List<BottomDialogDataBean> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BottomDialogDataBean bean = new BottomDialogDataBean();
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("name"));
                list.add(bean);
            }
            onHttpCallBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            onHttpCallBack.onFail("获取数据失败！");
        }
    }

    @Override
    public void getClassData(String subjectIds, String examSeasonIds, String classType, Context context, final OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        try {
            // All three inputs must be non-empty, and this is checked before any JSON is built.
            if (TextUtils.isEmpty(subjectIds) || TextUtils.isEmpty(examSeasonIds) || TextUtils.isEmpty(classType)) {
                onHttpCallBack.onFail("获取班次数据失败！");
                return;
            }
            JSONObject object = new JSONObject();
            object.put("subjectIds", subjectIds);
            object.put("examSeasonIds", examSeasonIds);
            object.put("classType", classType);
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/list", "/educational/class/get_by_subjects_exam_seasons", object, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    // The class response is read with the same flat id and name parser as stages.
                    parseStageJson(response, onHttpCallBack);
                }

                @Override
                public void onFail(String error) {
                    onHttpCallBack.onFail(error);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void submit(Context context, final boolean editFlag, AddOrderBean bean, final OnHttpCallBack<String> onHttpCallBack) {
        try {
            // Checks run in this order and only the first failing one is reported: a bean missing
            // both name and WeChat gets only the name message. An id of 0 is rejected.
            if (bean.getId() == 0) {
                onHttpCallBack.onFail("客户id有误！");
            } else if (TextUtils.isEmpty(bean.getName())) {
                onHttpCallBack.onFail("请输入客户姓名！");
            } else if (TextUtils.isEmpty(bean.getWechat())) {
                onHttpCallBack.onFail("请输入客户微信号！");
            } else if (TextUtils.isEmpty(bean.getReceivedMoney())) {
                onHttpCallBack.onFail("请输入实收金额！");
            } else if (TextUtils.isEmpty(bean.getUnreceivedMoney())) {
                onHttpCallBack.onFail("请输入欠费金额！");
            } else if (TextUtils.isEmpty(bean.getExpireDate())) {
                onHttpCallBack.onFail("请选择订单有效期！");
            } else if (TextUtils.isEmpty(bean.getReceivedMoney())) {
                onHttpCallBack.onFail("请输入实收金额！");
            } else if (bean.isOpenClass() && !TextUtils.isEmpty(bean.getClassId()) && !TextUtils.isEmpty(bean.getStageId())) {
                onHttpCallBack.onFail("不能同时选择班次和段次！");
            } else if (bean.isOpenClass() && TextUtils.isEmpty(bean.getClassId()) && TextUtils.isEmpty(bean.getStageId())) {
                onHttpCallBack.onFail("请选择班次或者段次！");
            } else if (!bean.isOpenClass() && TextUtils.isEmpty(bean.getSubjectId())) {
                onHttpCallBack.onFail("请选择科目！");
            } else if (TextUtils.isEmpty(bean.getCourseExpireDate())) {
                onHttpCallBack.onFail("请选择开课有效期！");
            } else {
                // SimpleDateFormat works in the device's default time zone, so each date is sent
                // as midnight of that day in that zone. Text that does not parse throws
                // ParseException into the catch below.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                JSONObject object = new JSONObject();
                object.put("crmUserId", bean.getId());
                // The money amounts go out as the strings entered, not as numbers.
                object.put("receivedMoney", bean.getReceivedMoney());
                object.put("unreceivedMoney", bean.getUnreceivedMoney());
                object.put("expireDate", format.parse(bean.getExpireDate()).getTime());
                object.put("courseExpireDate", format.parse(bean.getCourseExpireDate()).getTime());
                object.put("isSentTopic", bean.getIsSentTopic());//是否送题
                object.put("isAudition", bean.getIsAudition());//是否开启试课
                object.put("recordType", bean.getRecordType());//资源分类
                object.put("subjectIds", bean.getSubjectId());
                object.put("classIds", bean.getClassId());
                object.put("sectionIds", bean.getStageId());
                object.put("remark", bean.getRemark());
                object.put("weChat", bean.getWechat());
                object.put("trueName", bean.getName());
                object.put("isFaceTeaching", bean.getIsFaceTeach());
                object.put("receiptUrl", bean.getReceiptUrl());
                object.put("paymentUrl", bean.getPaymentUrl());
                object.put("pcUUid", bean.getPcUUid());
                Log.e("qwer", object.toString());
                String baseUrl, address;
                // editFlag picks both the path pair and the extra fields. The edit branch uses its
                // own pair and adds editFlag, financeOrderId, and the course id under
                // courseOrderId. The plain branch sends only the common fields.
                if (editFlag) {
                    baseUrl = "/telemarketing/order/add";
                    address = "/telemarketing/order/exception_order_edit";
                    object.put("editFlag", bean.getEditFlag());
                    object.put("financeOrderId", bean.getFinanceOrderId());
                    object.put("courseOrderId", bean.getCourseId());
                } else {
                    baseUrl = "/telemarketing/user/list";
                    address = "/telemarketing/order/add";
                }
                new MyHttpUtil().getDataNotSame(true, context, baseUrl, address, object, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The server's response text is not passed on; the caller gets a fixed
                        // message chosen by editFlag.
                        onHttpCallBack.onSuccess(editFlag ? "修改成功" : "下单成功");
                    }


                    @Override
                    public void onFail(String error) {
                        onHttpCallBack.onFail(error);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("qwer", e.getMessage());
        }
    }

    @Override
    public void continueAddOrder(Context context, AddOrderBean bean, OnHttpCallBack<String> onHttpCallBack) {
        try {
            // Renewal checks are fewer than submit's: there is no check for name, WeChat, owed
            // amount or order expiry date. Each failing check returns at once, so again only the
            // first problem is reported.
            if (bean.getId() == 0) {
                onHttpCallBack.onFail("客户id有误！");
                return;
            }
            // Same open-class rule as submit: exactly one of class id and stage id when open class
            // is set.
            if (bean.isOpenClass()) {
                if (!TextUtils.isEmpty(bean.getClassId()) && !TextUtils.isEmpty(bean.getStageId())) {
                    onHttpCallBack.onFail("不能同时选择班次和段次！");
                    return;
                } else if (TextUtils.isEmpty(bean.getClassId()) && TextUtils.isEmpty(bean.getStageId())) {
                    onHttpCallBack.onFail("请选择班次或者段次！");
                    return;
                }
            }
            if (!bean.isOpenClass() && TextUtils.isEmpty(bean.getSubjectId())) {
                onHttpCallBack.onFail("请选择科目！");
                return;
            }
            if (TextUtils.isEmpty(bean.getCourseExpireDate())) {
                onHttpCallBack.onFail("请选择开课有效期！");
                return;
            }
            // The paid amount is checked last here, after the class, subject and course-date
            // rules.
            if (TextUtils.isEmpty(bean.getReceivedMoney())) {
                onHttpCallBack.onFail("请输入补交金额！");
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            JSONObject object = new JSONObject();
            // In this call the bean's id field is sent as financeOrderId, whereas submit sends the
            // same field as crmUserId.
            object.put("financeOrderId", bean.getId());
            // The entered received amount travels under payMoney.
            object.put("payMoney", bean.getReceivedMoney());
            object.put("courseExpireDate", format.parse(bean.getCourseExpireDate()).getTime());
            object.put("isSentTopic", bean.getIsSentTopic());
            object.put("recordType", bean.getRecordType());
            object.put("subjectIds", bean.getSubjectId());
            object.put("classIds", bean.getClassId());
            object.put("sectionIds", bean.getStageId());
            object.put("remark", bean.getRemark());
            object.put("receiptUrl", bean.getReceiptUrl());
            object.put("paymentUrl", bean.getPaymentUrl());
            object.put("pcUUid", bean.getPcUUid());
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/order/addClassOrder", "/telemarketing/order/add_course_order", object, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    // As in submit, the response body is ignored and a fixed success message is
                    // returned.
                    onHttpCallBack.onSuccess("添加成功");
                }

                @Override
                public void onFail(String error) {
                    onHttpCallBack.onFail(error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
