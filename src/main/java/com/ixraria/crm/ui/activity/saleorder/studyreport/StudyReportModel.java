/*
 * Fetches the data behind the study-report screen over MyHttpUtil and parses the JSON replies into
 * beans. getPopupData loads the customer's intentions, each with its subjects, from a top-level
 * JSON array. getVideoDownloadList loads one page of media download records from an object's
 * "datas" array. Both pass network failures straight through and report parse failures with the
 * exception message.
 */
package com.ixraria.crm.ui.activity.saleorder.studyreport;

import android.content.Context;

import com.ixraria.crm.bean.PopupBean;
import com.ixraria.crm.bean.SearchConditionBean;
import com.ixraria.crm.bean.VideoDownloadBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyReportModel implements StudyReportContract.IStudyReportModel {
    @Override
    public void getPopupData(Context context, int userId, final OnHttpCallBack<List<PopupBean>> callBack) {
        try {
            JSONObject requestJson = new JSONObject();
            // The request carries only the customer id read from the view.
            requestJson.put("userId",userId);

            // Unlike getVideoDownloadList, the flag here is always false; the reply goes to
            // parseIntentJson.
            new MyHttpUtil().getDataNotSame(false, context, "/telemarketing/order/studyReport", "/telemarketing/subject/get_intention_subject_by_userId", requestJson, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    parseIntentJson(s,callBack);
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

    private void parseIntentJson(String s, OnHttpCallBack<List<PopupBean>> callBack) {
        try {
            List<PopupBean> list = new ArrayList<>();
            // The reply must be a bare JSON array, not an object with a "datas" field; anything
            // else fails the parse.
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PopupBean popupBean = new PopupBean();
                popupBean.setId(jsonObject.optInt("id"));
                popupBean.setName(jsonObject.optString("name"));
                popupBean.setShortName(jsonObject.optString("shortName"));
                // Only the first intention is marked as clicked, which matches the activity
                // opening on index 0.
                popupBean.setClick(i == 0);

                List<PopupBean> subjectList = new ArrayList<>();
                // Every intention needs a "childs" array. If one lacks it, the whole parse stops
                // and the failure callback runs.
                JSONArray jsonArray1 = jsonObject.getJSONArray("childs");
                for (int m = 0; m < jsonArray1.length(); m++){
                    JSONObject jsonObject1 = jsonArray1.getJSONObject(m);
                    // Subjects keep only id and name; shortName and nested lists are not set here.
                    PopupBean popupBean1 = new PopupBean();
                    popupBean1.setId(jsonObject1.optInt("id"));
                    popupBean1.setName(jsonObject1.optString("name"));
                    subjectList.add(popupBean1);
                }
                popupBean.setList(subjectList);

                list.add(popupBean);
            }
            // The callback receives the list even when the array is empty, so the view decides how
            // to treat zero intentions.
            callBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the order list, the failure text here is the exception's own message.
            callBack.onFail(e.getMessage());
        }
    }

    @Override
    public void getVideoDownloadList(Context context, SearchConditionBean bean, final OnHttpCallBack<List<VideoDownloadBean>> callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Fields come from the search bean; the page is sent as pageNum with a fixed size of
            // 10.
            jsonObject.put("userId",bean.getUserId());
            jsonObject.put("subjectId",bean.getSubjectId());
            jsonObject.put("examSeasonId",bean.getExamSeasonId());
            jsonObject.put("pageNum",bean.getPage());
            jsonObject.put("pageSize",10);

            // The byUser flag from the bean is forwarded, and the reply goes to parseVideoJson.
            new MyHttpUtil().getDataNotSame(bean.isByUser(), context, "/telemarketing/order/studyReport", "/telemarketing/user/media_download_record_list", jsonObject, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    parseVideoJson(s,callBack);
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
     * Expects an object whose "datas" array holds the records. If parsing fails, onFail runs.
     */
    private void parseVideoJson(String s, OnHttpCallBack<List<VideoDownloadBean>> callBack) {
        try {
            List<VideoDownloadBean> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(s);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++){
                jsonObject = jsonArray.getJSONObject(i);
                VideoDownloadBean videoDownloadBean = new VideoDownloadBean();
                // The record id comes from mediaId; missing fields default to 0 or an empty string
                // through optInt and optString.
                videoDownloadBean.setId(jsonObject.optInt("mediaId"));
                videoDownloadBean.setVideoName(jsonObject.optString("mediaName"));
                videoDownloadBean.setIntentName(jsonObject.optString("intentionName"));
                videoDownloadBean.setSubject(jsonObject.optString("subjectName"));
                videoDownloadBean.setSeason(jsonObject.optString("examSeasonName"));
                videoDownloadBean.setSection(jsonObject.optString("sectionName"));
                videoDownloadBean.setChapter(jsonObject.optString("chapterName"));
                list.add(videoDownloadBean);
            }
            // An empty "datas" array yields an empty list, which is still reported as success.
            callBack.onSuccess(list);
        } catch (JSONException e) {
            e.printStackTrace();
            callBack.onFail(e.getMessage());
        }
    }
}
