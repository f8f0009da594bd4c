/*
 * Builds a paged request for a user's follow-up records, sends it through MyHttpUtil and turns the
 * JSON reply into PersonPhoneRecordBean objects. The highOrControl value picks the first request
 * path, and the type flag picks both the second path and the parser, so personal and phone records
 * fill different bean fields. Results and parse errors both go to the callback supplied by the
 * presenter.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtyhighsea;

import android.content.Context;

import com.ixraria.crm.bean.PersonPhoneRecordBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordModel implements RecordContract.IRecordModel {
    //真实更新数据
    @Override
    public void getRecordData(Context context, int page,boolean type, int userId, boolean isByUser,int highOrControl,OnHttpCallBack<List<PersonPhoneRecordBean>> callBack) {

        //根据不同情况，更新数据：
        try {
            // A user id of 0 sends no request and reports an empty list as success at once; on
            // page 1 the fragment shows this as its empty view.
            if(userId == 0)  //数据为空
            {
                callBack.onSuccess(new ArrayList<PersonPhoneRecordBean>());
            }else {  //数据有效
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pageNum", page);
                // Page size is fixed at 10; pageNum is the page kept by the fragment, starting at
                // 1.
                jsonObject.put("pageSize", 10);
                jsonObject.put("userId", userId);
                String url = "";
                // 0 maps to the pick path, 1 to the list path and 2 to the first high-seas path,
                // matching the fragment's type argument.
                switch (highOrControl)
                {
                    case 0:
                        url = "/telemarketing/user/pick";
                        break;
                    case 1:  //未及时分配
                        url = "/telemarketing/user/list";
                        break;
                    case 2:
                        url = "/telemarketing/user/first_high_seas";
                        break;
                }
                // true (person record) sends the artificial-record path and parses with
                // parsePersonRecordJson; false sends the phone-record path and parses with
                // parsePhoneRecordJson.
                if(type) //个人记录
                {
                    new MyHttpUtil().getDataNotSame(isByUser, context, url, "/telemarketing/user/get_user_artificial_record", jsonObject, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            parsePersonRecordJson(data, callBack);
                        }
                        @Override
                        public void onFail(String msg) {
                           callBack.onFail(msg);
                        }
                    });
                }else {
                    new MyHttpUtil().getDataNotSame(isByUser, context, url, "/telemarketing/user/get_user_phone_record", jsonObject, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            parsePhoneRecordJson(data, callBack);
                        }

                        @Override
                        public void onFail(String msg) {
                            callBack.onFail(msg);
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //描述电话记录
    private void parsePhoneRecordJson(String data, OnHttpCallBack<List<PersonPhoneRecordBean>> callBack) {

        //解析JSON
        try {
            // The reply must be an object with a "datas" array; a reply that is not JSON or has no
            // "datas" ends in onFail with a fixed message instead of a list.
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");

            //数据源
            List<PersonPhoneRecordBean> arrList = new ArrayList<>();

            //遍历获取到的JSONArray
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                PersonPhoneRecordBean phoneRecordBean = new PersonPhoneRecordBean();
                // optInt and optString fall back to 0 and an empty string for missing fields, so a
                // record with absent fields still yields a bean.
                phoneRecordBean.setId(object.optInt("id"));
                phoneRecordBean.setTime(object.optString("createDate"));  //添加时间
                phoneRecordBean.setCallTime(object.optString("startDate"));    //呼叫时间
                phoneRecordBean.setEndTime(object.optString("endDate"));
                phoneRecordBean.setPhone(object.optString("phone"));
                phoneRecordBean.setName(object.optString("name"));
                phoneRecordBean.setOperator(object.optString("operateUser"));
                phoneRecordBean.setCallLength(object.optString("talkTime")); //通话时长
                //添加到数组中
                arrList.add(phoneRecordBean);
            }
            //回调数据
            callBack.onSuccess(arrList);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }

    //描述个人记录
    private void parsePersonRecordJson(String data, OnHttpCallBack<List<PersonPhoneRecordBean>> callBack) {

        //解析JSON

        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("datas");

            //数据源
            List<PersonPhoneRecordBean> arrList = new ArrayList<>();

            //遍历获取到的JSONArray
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                PersonPhoneRecordBean phoneRecordBean = new PersonPhoneRecordBean();
                // Shares id, createDate, phone, name and operateUser with the phone parser, but
                // reads trackDate, trackProgress and remark in place of call start, end and talk
                // time.
                phoneRecordBean.setId(object.optInt("id"));
                phoneRecordBean.setTime(object.optString("createDate"));  //添加时间
                phoneRecordBean.setTackTime(object.optString("trackDate"));
                phoneRecordBean.setTackProgress(object.optString("trackProgress"));
                phoneRecordBean.setPhone(object.optString("phone"));
                phoneRecordBean.setName(object.optString("name"));
                phoneRecordBean.setOperator(object.optString("operateUser"));
                phoneRecordBean.setRemark(object.optString("remark"));

                //添加到数组中
                arrList.add(phoneRecordBean);
            }
            //回调数据
            callBack.onSuccess(arrList);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }
}
