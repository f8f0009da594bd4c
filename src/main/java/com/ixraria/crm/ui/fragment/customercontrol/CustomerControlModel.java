/*
 * Checks the phone filter, builds a JSON body asking for one page of ten customers, and sends it
 * through MyHttpUtil. It then turns the response's "datas" array into CustomerControlBean objects
 * for the callback. A rejected phone, a failed request and an unparsable response each reach the
 * caller through callBack.onFail.
 */
package com.ixraria.crm.ui.fragment.customercontrol;

import android.content.Context;
import android.text.TextUtils;

import com.ixraria.crm.bean.CustomerControlBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerControlModel implements CustomerControlContract.ICustomerModel{
    @Override
    public void getListData(Context context,boolean showDialog, int page, String phone, String name,String urlAddress, OnHttpCallBack<List<CustomerControlBean>> callBack) {
        try {
            // An empty phone skips this check. A non-empty phone must start with "1" and be at
            // most 11 characters long. "1234" passes, but "2345" and the 12-character
            // "123456789012" fail, and in those cases no request is sent.
            if(!TextUtils.isEmpty(phone)){
                if(phone.length()>11||!phone.startsWith("1")){
                    callBack.onFail("手机号输入不合法！");
                    return;
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNum",page);
            // This page size of 10 matches the fragments, which treat fewer than 10 rows as the
            // last page.
            jsonObject.put("pageSize",10);
            jsonObject.put("phone",phone);
            jsonObject.put("userName",name);
            MyHttpUtil myHttpUtil = new MyHttpUtil();
            myHttpUtil.getDataNotSame(showDialog,context, "/telemarketing/user/list", urlAddress, jsonObject, new OnHttpCallBack<String>() {
                // The raw response string is parsed here before the typed callback sees it, and
                // failure messages pass through unchanged.
                @Override
                public void onSuccess(String data) {
                    parseintentDataJson(data,callBack);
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
     * Requires a top-level "datas" array; if it is missing or the text is not JSON, the caller
     * gets a generic error message instead of a list. Absent fields become "" or 0, and
     * wechatImage counts as set for any non-zero value. An empty array gives an empty list, which
     * the fragments show as the empty view on page 1.
     */
    private void parseintentDataJson(String data,OnHttpCallBack<List<CustomerControlBean>> callBack) {
        try {
            List<CustomerControlBean> list = new ArrayList<>();
            JSONObject root = new JSONObject(data);
            JSONArray jsonArray = root.getJSONArray("datas");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CustomerControlBean controlBean = new CustomerControlBean();
                controlBean.setHidePhone(object.optString("hidePhone"));
                // The phone comes from Util.phoneText rather than optString, and the hidden form
                // in hidePhone is stored separately.
                controlBean.setPhone(Util.phoneText(object, "phone"));
                controlBean.setName(object.optString("name"));
                controlBean.setWechat(object.optString("wechat"));
                controlBean.setCompany(object.optString("company"));
                controlBean.setTrackProgress(object.optString("trackProgress"));
                controlBean.setId(object.optInt("id"));
                controlBean.setAbsoluteDay(object.optInt("absoluteDay"));
                controlBean.setSlideDay(object.optInt("slideDay"));
                controlBean.setCreateDate(object.optString("createDate"));
                controlBean.setIntentionName(object.optString("intentionName"));
                controlBean.setSurplusTrackDay(object.optInt("surplusTrackDay"));
                controlBean.setIdCard(object.optString("idCard"));
                controlBean.setBirthday(object.optString("birthday"));
                controlBean.setHaveWechatImg(object.optInt("wechatImage") != 0);
                list.add(controlBean);
            }
            callBack.onSuccess(list);
        } catch (JSONException e) {
            callBack.onFail("访问出错");
        }
    }
}
