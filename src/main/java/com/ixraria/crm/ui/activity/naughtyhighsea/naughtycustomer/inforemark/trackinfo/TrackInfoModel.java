/*
 * Performs the network calls behind the track-info screen through MyHttpUtil.getDataNotSame, each
 * one sent with the pick path, and turns the JSON responses into values for an OnHttpCallBack. The
 * track-day and WeChat-day requests each read a single integer field from the response. submit
 * validates its input and builds a record made of the progress, an optional next date and an
 * optional remark. Every failure from the network or from parsing reaches the caller's onFail,
 * with fixed Chinese messages used for parse and submit errors.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.inforemark.trackinfo;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackInfoModel implements TrackInfoContract.ITrackInfoModel {

    /**
     * 获取客户跟进天数
     */
    @Override
    public void getTrackDay(Context context, int id, final OnHttpCallBack<Integer> onHttpCallBack) {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", id);
            // Passes false as the first argument, as getWechatDay does; submit passes true.
            new MyHttpUtil().getDataNotSame(false, context, "/telemarketing/user/pick", "/telemarketing/high_seas/track_day_by_user", json,
                    new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            parseTrackDayJson(result, onHttpCallBack);
                        }

                        @Override
                        public void onFail(String msg) {
                            onHttpCallBack.onFail(msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析客户跟进天数json
     */
    private void parseTrackDayJson(String result, OnHttpCallBack<Integer> onHttpCallBack) {
        try {
            JSONObject json = new JSONObject(result);
            // optInt yields 0 when trackDay is absent or not numeric, so a missing field is
            // reported as success with 0; only JSON that can't be parsed reaches onFail.
            onHttpCallBack.onSuccess(json.optInt("trackDay"));
        } catch (JSONException e) {
            onHttpCallBack.onFail("访问出错");
        }
    }

    /**
     * 获取系统配置的微信天数
     */
    @Override
    public void getWechatDay(Context context, final OnHttpCallBack<Integer> onHttpCallBack) {
        new MyHttpUtil().getDataNotSame(false, context, "/telemarketing/user/pick", "/crm/system_configure/get_wechat_day",
                null, new OnHttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        parseWechatDayJson(result, onHttpCallBack);
                    }

                    @Override
                    public void onFail(String msg) {
                        onHttpCallBack.onFail(msg);
                    }
                });
    }

    /**
     * 解析微信天数json数据
     */
    private void parseWechatDayJson(String result, OnHttpCallBack<Integer> onHttpCallBack) {
        try {
            JSONObject json = new JSONObject(result);
            // Uses the same fallback as parseTrackDayJson, so a missing wechatDay becomes 0.
            onHttpCallBack.onSuccess(json.optInt("wechatDay"));
        } catch (JSONException e) {
            onHttpCallBack.onFail("访问出错");
        }
    }

    /**
     * 信息备注提交
     */
    @Override
    public void submit(Context context, int id, String trackProgress, String nextTrackDate, String remark, final OnHttpCallBack<String> onHttpCallBack) {
        try {
            // An empty or null progress fails at once without any request; the date and the remark
            // are optional.
            if (TextUtils.isEmpty(trackProgress)) {
                onHttpCallBack.onFail("请选择进度！");
                return;
            }
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(nextTrackDate)) {
                // The date must be in yyyy-MM-dd form. It is parsed in the device's default time
                // zone and sent as epoch milliseconds for that day's local midnight. A malformed
                // date throws ParseException, which the catch below turns into 提交失败.
                Date mDate = new SimpleDateFormat("yyyy-MM-dd").parse(nextTrackDate);
                json.put("nextTrackDate", mDate.getTime());
            }
            // An empty date or remark is left out of the body instead of being sent blank.
            if (!TextUtils.isEmpty(remark)) {
                json.put("remark", remark);
            }
            json.put("userId", id);
            json.put("trackProgress", trackProgress);
            new MyHttpUtil().getDataNotSame(true, context, "/telemarketing/user/pick", "/telemarketing/user/add_user_artificial_record",
                    json, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The server's response body is ignored, and success always reports
                            // the fixed text 添加成功.
                            onHttpCallBack.onSuccess("添加成功");
                        }

                        @Override
                        public void onFail(String msg) {
                            onHttpCallBack.onFail(msg);
                        }
                    });
        } catch (Exception e) {
            // Catches the ParseException from the date as well as JSONException, and maps both to
            // 提交失败.
            onHttpCallBack.onFail("提交失败");
        }
    }
}
