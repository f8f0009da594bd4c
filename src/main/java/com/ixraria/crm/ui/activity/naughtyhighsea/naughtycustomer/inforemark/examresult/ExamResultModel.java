/*
 * Builds the server requests for the exam-result screen and turns their JSON replies into beans.
 * Each request picks a base path from type, then passes a fixed endpoint path and an optional JSON
 * body to MyHttpUtil.getDataNotSame. The string reply is parsed here and forwarded to the caller's
 * callback, and a parse error becomes one fixed failure message.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.examresult;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExamResultBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultModel implements ExamResultContract.IExamResultModel {
    @Override
    public void getProject(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        String urlName;
        // Type 2 selects the first_high_seas base path; any other value, including the default 0,
        // selects pick.
        if (type == 2) {
            urlName = "/telemarketing/user/first_high_seas";
        } else {
            urlName = "/telemarketing/user/pick";
        }
        MyHttpUtil myHttpUtil = new MyHttpUtil();
        myHttpUtil.getDataNotSame(false, context, urlName,
                "/telemarketing/subject/get_all_intention_subject", null,
                new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        parseProjectJson(json, onHttpCallBack);
                    }

                    @Override
                    public void onFail(String error) {
                        onHttpCallBack.onFail(error);
                    }
                });
    }

    /**
     * Expects a top-level array of projects, each with a required childs array of subjects; a
     * missing childs makes getJSONArray throw, so one bad project fails the whole list. A missing
     * id or name falls back to 0 or an empty string through optInt and optString.
     */
    private void parseProjectJson(String json, OnHttpCallBack<List<BottomDialogDataBean>> onHttpCallBack) {
        try {
            List<BottomDialogDataBean> projectList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BottomDialogDataBean projectBean = new BottomDialogDataBean();
                projectBean.setId(jsonObject.optInt("id"));
                projectBean.setName(jsonObject.optString("name"));
                JSONArray subjectArray = jsonObject.getJSONArray("childs");
                List<BottomDialogDataBean> subjectList = new ArrayList<>();
                for (int j = 0; j < subjectArray.length(); j++) {
                    JSONObject subjectObject = subjectArray.getJSONObject(j);
                    BottomDialogDataBean subjectBean = new BottomDialogDataBean();
                    subjectBean.setId(subjectObject.optInt("id"));
                    subjectBean.setName(subjectObject.optString("name"));
                    subjectList.add(subjectBean);
                }
                projectBean.setList(subjectList);
                projectList.add(projectBean);
            }
            // The callback runs once, after every project has been parsed.
            onHttpCallBack.onSuccess(projectList);
        } catch (JSONException e) {
            onHttpCallBack.onFail("访问出错");
        }
    }

    @Override
    public void saveExamResult(Context context, int type, int userId, int subjectId, String year,
                               String score, OnHttpCallBack<String> onHttpCallBack) {
        try {
            // Checks run in the order year, subject, score, and only the first failure is
            // reported; in that case no request is sent and onFail is called before this method
            // returns.
            if (TextUtils.isEmpty(year)) {
                onHttpCallBack.onFail("请选择年份！");
            } else if (subjectId == 0) {
                onHttpCallBack.onFail("请选择科目！");
            } else if (TextUtils.isEmpty(score)) {
                onHttpCallBack.onFail("请输入成绩！");
            } else {
                JSONObject object = new JSONObject();
                object.put("userId", userId);
                object.put("subjectId", subjectId);
                // Strips the suffix that the activity adds to year names, so the server gets only
                // the number.
                object.put("year", year.replace("年", ""));
                object.put("score", score);
                String urlName;
                if (type == 2) {
                    urlName = "/telemarketing/user/first_high_seas";
                } else {
                    urlName = "/telemarketing/user/pick";
                }
                MyHttpUtil myHttpUtil = new MyHttpUtil();
                myHttpUtil.getDataNotSame(true, context, urlName,
                        "/telemarketing/user/add_user_exam_info", object,
                        new OnHttpCallBack<String>() {
                            @Override
                            public void onSuccess(String json) {
                                // The reply body is ignored; any success is reported with a fixed
                                // message.
                                onHttpCallBack.onSuccess("提交成功");
                            }

                            @Override
                            public void onFail(String error) {
                                onHttpCallBack.onFail(error);
                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getExamList(Context context, int type, boolean loading,
                            int id, int page, OnHttpCallBack<List<ExamResultBean>> onHttpCallBack) {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", id);
            object.put("pageNum", page);
            // Page size is fixed at 10 rows; pageNum is the one-based page kept by the activity.
            object.put("pageSize", 10);
            String urlName;
            if (type == 2) {
                urlName = "/telemarketing/user/first_high_seas";
            } else {
                urlName = "/telemarketing/user/pick";
            }
            MyHttpUtil myHttpUtil = new MyHttpUtil();
            // The loading flag is passed on as given: false for the first load that follows the
            // project list, true for refresh and load-more.
            myHttpUtil.getDataNotSame(loading, context, urlName,
                    "/telemarketing/user/get_user_exam_info", object,
                    new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String json) {
                            parseJson(json, onHttpCallBack);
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
     * Reads the rows from the datas array of a top-level object, and a missing datas fails the
     * whole reply. When a field is absent, score defaults to 0 and the text fields to an empty
     * string.
     */
    private void parseJson(String json, OnHttpCallBack<List<ExamResultBean>> onHttpCallBack) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray jsonArray = object.getJSONArray("datas");
            List<ExamResultBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ExamResultBean bean = new ExamResultBean();
                bean.setScore(jsonObject.optInt("score"));
                bean.setYear(jsonObject.optString("year"));
                bean.setSubject(jsonObject.optString("subjectName"));
                bean.setIntentName(jsonObject.optString("intentionName"));
                list.add(bean);
            }
            onHttpCallBack.onSuccess(list);
        } catch (JSONException e) {
            onHttpCallBack.onFail("访问出错");
        }
    }
}
