/*
 * Sends the home screen's network requests through MyHttpUtil and turns their string replies into
 * beans for an OnHttpCallBack. Each public method builds an optional JSON body and starts one
 * request. On success it parses the reply itself, with Gson for notices or with the
 * JSONArray/JSONObject parsers in parseMenuJson and parseVersionJson. Failures go to the caller's
 * onFail as the message string, except in getVersion, which only logs them. The class holds no
 * state, and getVersion reads the installed version code through getVersionCode before asking the
 * server.
 */
package com.ixraria.crm.ui.activity.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.ixraria.crm.bean.FunctionBean;
import com.ixraria.crm.bean.NoticeBean;
import com.ixraria.crm.bean.VersionBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeModel implements HomeContract.IHomeModel {

    //获取公告
    @Override
    public void getNotice(Context context, final OnHttpCallBack<List<NoticeBean.DatasBean>> callBack) {
        // Always asks for the first page of 10 notices; NoticeActivity.getData does its own paging
        // with other values.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("currentPage",1);
            jsonObject.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MyHttpUtil().getDataNotSame(true,context,"/system/notice/latest", "/system/notice/app_list",jsonObject, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                List<NoticeBean.DatasBean> datas = new Gson().fromJson(result, NoticeBean.class).getDatas();
                callBack.onSuccess(datas);
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    //获取菜单
    @Override
    public void getFunction(boolean isShow, final Context mContext, final OnHttpCallBack<List<FunctionBean>> callBack) {
        // The menu request carries no body (null), and isShow is handed to MyHttpUtil unchanged.
        new MyHttpUtil().getDataSame(isShow,mContext, "/system/auth/menu", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                parseMenuJson(result,callBack);
            }

            @Override
            public void onFail(String msg) {
                Log.e("999", "getFunction onFail:" + msg);
                callBack.onFail(msg);
            }
        });
    }

    /**
     * Expects the reply to be a top-level JSON array, and each element becomes a FunctionBean from
     * its id, menuName and appImageUrl keys. optInt and optString give 0 and an empty string for
     * missing keys, so an element such as {"id":3} yields id 3 with an empty name and url. An
     * empty array gives an empty list to onSuccess, and a reply that is not an array goes to
     * onFail.
     */
    private void parseMenuJson(String json, final OnHttpCallBack<List<FunctionBean>> back) {
        try {
            List<FunctionBean>  list = new ArrayList<>();
            JSONArray jsonArray=new JSONArray(json);
            for (int i = 0; i <jsonArray.length() ; i++) {
                JSONObject jsonObject=jsonArray.getJSONObject(i);
                FunctionBean bean=new FunctionBean();
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("menuName"));
                bean.setUrl(jsonObject.optString("appImageUrl"));
                list.add(bean);
            }

            back.onSuccess(list);
        } catch (JSONException e) {
            back.onFail("访问出错");
        }
    }

    @Override
    public void getVersion(Context context, final OnHttpCallBack<VersionBean> callBack) {
        JSONObject object=null;
        int version;
        try {
            version=getVersionCode(context);
            // A version code of 0 means getVersionCode could not find the package. The method then
            // returns before any request, so callBack gets neither onSuccess nor onFail.
            if (version==0)return;
            object=new JSONObject();
            object.put("versionCode",version);
            object.put("type",1);

            // A failed check is only logged here and never reaches callBack, so the presenter is
            // not told of it.
            new MyHttpUtil().getHomeData(false,context,object,"/app_manage/version/check_edition", new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    parseVersionJson(result,callBack);
                }

                @Override
                public void onFail(String msg) {
                    Log.i("999", "getVersion onFail");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //添加推送的註冊ID
    @Override
    public void addRegId(Context context, String regId, final OnHttpCallBack<String> callBack) {
        // If put throws, object stays null and the request below is still sent.
        JSONObject object = null;
        try {
            object = new JSONObject().put("regId", regId);
        } catch (JSONException e) {
            Logger.e(e,e.getMessage());
        }

        new MyHttpUtil().getDataNotSame(true,context, "/system/auth/menu", "/system/auth/add_reg", object, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply body is discarded, and success is signalled with an empty string.
                callBack.onSuccess("");
                Logger.i("推送注册ID添加成功");
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
                Logger.e("推送注册ID添加失败");
            }
        });
    }

    /**
     * A forceUpdate of 1 makes the update mandatory, and a newState of 0 marks an update as
     * available. For example, {"forceUpdate":1,"newState":0} yields a forced update. A parse error
     * is printed and the callback gets onFail.
     */
    private void parseVersionJson(String json, final OnHttpCallBack<VersionBean> back) {
        try {
            // Missing keys read as 0 or an empty string through the opt accessors. So a reply
            // without newState counts as an update being available, and one without forceUpdate is
            // not forced.
            JSONObject jsonObject=new JSONObject(json);
            VersionBean bean=new VersionBean();
            bean.setVersionLog(jsonObject.optString("updateLog"));
            bean.setForceUpdate(jsonObject.optInt("forceUpdate") == 1);
            bean.setVersionNum(jsonObject.optString("versionName"));
            bean.setUrl(jsonObject.optString("url"));
            bean.setUpdate(jsonObject.optInt("newState") == 0);
            back.onSuccess(bean);
        } catch (JSONException e) {
            e.printStackTrace();
            back.onFail("访问出错");

        }
    }

    @Override
    public void clearToken(Context context, final OnHttpCallBack<String> callBack) {
        // Logout sends no body and, like addRegId, reports success with an empty string.
        new MyHttpUtil().getDataSame(true,context, "/system/auth/logout", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                callBack.onSuccess("");
            }

            @Override
            public void onFail(String msg) {
                callBack.onFail(msg);
            }
        });
    }

    // 获取版本号
    public int getVersionCode(Context context) {
        // Returns the versionCode of the running package from PackageManager, or 0 when the
        // package name cannot be found. getVersion treats that 0 as a signal to skip the check.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        int versionCode=0;

        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return versionCode;
        }
    }

}
