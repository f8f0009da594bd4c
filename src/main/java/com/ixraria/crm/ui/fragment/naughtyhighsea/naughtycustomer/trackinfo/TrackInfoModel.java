/*
 * Model that performs the track-info requests through MyHttpUtil.getDataNotSame and turns the
 * string replies into callback results. Each method picks a path string from type and passes it
 * along with the endpoint. The track-day and WeChat-day replies are parsed as JSON objects and
 * read with optInt. submit checks its input locally first and reports a fixed message on success.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.trackinfo;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackInfoModel implements TrackInfoContract.ITrackInfoModel {

    @Override
    public void getTrackDay(Context context, int type , int userId, final OnHttpCallBack<Integer> callBack) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            // Type 2 selects first_high_seas; any other type, including 0 and 1, selects pick.
            String from = "";
            if (type == 2) {
                from = "/telemarketing/user/first_high_seas";
            }else{
                from="/telemarketing/user/pick";
            }
            new MyHttpUtil().getDataNotSame(false, context, from,
                    "/telemarketing/high_seas/track_day_by_user",
                    jsonObject, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {

                            parseTrackDayJson(s,callBack);
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            callBack.onFail(errorMsg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseTrackDayJson(String json,OnHttpCallBack<Integer> callBack){
        try {
            JSONObject jsonObject=new JSONObject(json);
            // optInt yields 0 when trackDay is missing or not a number, so the view then receives
            // 0. Only a body that isn't a JSON object reaches the catch and its fixed message.
            callBack.onSuccess(jsonObject.optInt("trackDay"));
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }

    @Override
    public void getWechatDay(Context context, int type , final OnHttpCallBack<Integer> callBack) {
        String from="";
        if (type==2){
            from="/telemarketing/user/first_high_seas";
        }else{
            from="/telemarketing/user/pick";
        }
        new MyHttpUtil().getDataNotSame(false, context, from,
                "/crm/system_configure/get_wechat_day", null, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        parseWechatDayJson(s,callBack);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        callBack.onFail(errorMsg);
                    }
                });
    }

    private void parseWechatDayJson(String json,OnHttpCallBack<Integer> callBack){
        try {
            JSONObject jsonObject=new JSONObject(json);
            callBack.onSuccess(jsonObject.optInt("wechatDay"));
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }

    @Override
    public void submit(Context context, int userId, String progress, String nextTrackDate, String remark,
                       int type, final OnHttpCallBack<String> callBack) {
        try {
            // An empty or null progress fails at once, before any request, with a prompt to choose
            // a progress.
            if (TextUtils.isEmpty(progress)){
                callBack.onFail("请选择进度！");
                return;
            }
            JSONObject jsonObject=new JSONObject();
            if (!TextUtils.isEmpty(nextTrackDate)) {
                // The date text must match yyyy-MM-dd and is sent as epoch milliseconds at local
                // midnight of that day. Text that doesn't parse throws, and the catch below
                // reports the generic submit-failed message.
                jsonObject.put("nextTrackDate", new SimpleDateFormat("yyyy-MM-dd").parse(nextTrackDate).getTime());
            }
            if (!TextUtils.isEmpty(remark)) {
                jsonObject.put("remark", remark);
            }
            jsonObject.put("userId", userId);
            jsonObject.put("trackProgress", progress);
            String from="";
            // Unlike the two loaders, submit has three cases: 2 selects first_high_seas, 0 selects
            // pick, and anything else selects list.
            if(type==2){
                from="/telemarketing/user/first_high_seas";
            }else if (type==0){
                from="/telemarketing/user/pick";
            }else{
                from="/telemarketing/user/list";
            }
            new MyHttpUtil().getDataNotSame(true, context, from,
                    "/telemarketing/user/add_user_artificial_record", jsonObject, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The server body is ignored, so the presenter only learns that the
                            // request succeeded.
                            callBack.onSuccess("添加成功");
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            callBack.onFail(errorMsg);
                        }
                    });
        } catch (Exception e) {
            // Catches JSON and date-parse errors alike, so any exception thrown while building the
            // request ends in onFail.
            callBack.onFail("提交失败");
        }
    }
}
