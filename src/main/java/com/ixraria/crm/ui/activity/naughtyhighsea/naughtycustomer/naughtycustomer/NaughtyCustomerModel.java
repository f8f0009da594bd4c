/*
 * Runs the network calls for the claim screen through MyHttpUtil.getDataNotSame. Each call goes to
 * a servlet path chosen by type and to a fixed action path. The intention list request sends no
 * body, and its JSON array reply is turned into BottomDialogDataBean items. The three write
 * requests send a JSON object keyed by userId, and on success they report a fixed message instead
 * of the server reply. Failures from the HTTP layer are passed to the caller's callback unchanged.
 */
package com.ixraria.crm.ui.activity.naughtyhighsea.naughtycustomer.naughtycustomer;

import android.content.Context;

import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NaughtyCustomerModel implements NaughtyCustomerContract.INaughtyModel{

    //获取意向
    @Override
    public void getIntentData(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {
        // Type 2 selects first_high_seas and any other value, including the activity's default 0,
        // selects pick; the other three methods repeat the same choice.
        String servletName = "";
        if (type == 2){
            servletName = "/telemarketing/user/first_high_seas";
        }else {
            servletName = "/telemarketing/user/pick";
        }
        // The list request passes false and a null body, while the write requests below pass true
        // and a JSON object.
        new MyHttpUtil().getDataNotSame(false, context, servletName, "/telemarketing/intention/get_all_intention", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                parseIntentJson(message,callBack);
            }

            @Override
            public void onFail(String error) {
                callBack.onFail(error);
            }
        });
    }


    /**
     * Expects a top-level array of objects; for example [{"id":3,"name":"A"}] yields one bean with
     * id 3 and name "A", and an empty array reports success with an empty list.
     */
    private void parseIntentJson(String json, OnHttpCallBack<List<BottomDialogDataBean>> callBack){
        try {
            JSONArray jsonArray = new JSONArray(json);
            List<BottomDialogDataBean> lists = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BottomDialogDataBean bean = new BottomDialogDataBean();
                // optInt and optString give default values for missing fields instead of throwing,
                // so a record without id or name is still added.
                bean.setId(jsonObject.optInt("id"));
                bean.setName(jsonObject.optString("name"));
                lists.add(bean);
            }
            callBack.onSuccess(lists);
        } catch (JSONException e) {
            // A reply that is not an array, or an element that is not an object, ends here with a
            // fixed error text instead of a partial list.
            callBack.onFail("访问出错");
        }
    }

    @Override
    public void saveCustomerInfo(Context context, int type, int id, String name, int intent, OnHttpCallBack<String> callBack) {
        // Sends the record id as userId together with the edited name and the chosen intention id.
        JSONObject object = new JSONObject();
        try {
            object.put("userId",id);
            object.put("name",name);
            object.put("intentionId",intent);
            String servletName = "";
            if (type == 2){
                servletName = "/telemarketing/user/first_high_seas";
            }else {
                servletName = "/telemarketing/user/pick";
            }
            new MyHttpUtil().getDataNotSame(
                    true, context, servletName, "/telemarketing/user/update_user_name_intention", object, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String message) {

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

    @Override
    public void naughtyCustomer(Context context,int type, int id, OnHttpCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId",id);
            String servletName = "";
            if (type == 2){
                servletName = "/telemarketing/user/first_high_seas";
            }else {
                servletName = "/telemarketing/user/pick";
            }
            new MyHttpUtil().getDataNotSame(
                    true, context, servletName, "/telemarketing/user/naughty_user", object, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // The server reply is discarded; the fixed text is what the activity
                            // shows in its success toast.
                            callBack.onSuccess("淘到客户成功！");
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

    @Override
    public void putBack(Context context,int type, int id, OnHttpCallBack<String> callBack) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId",id);
            String servletName = "";
            if (type == 2){
                servletName = "/telemarketing/user/first_high_seas";
            }else {
                servletName = "/telemarketing/user/pick";
            }
            new MyHttpUtil().getDataNotSame(
                    true, context, servletName, "/telemarketing/user/back_to_high_seas", object, new OnHttpCallBack<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // Put back reports its own fixed text, but the presenter sends it to
                            // the same success method as the claim.
                            callBack.onSuccess("放回公海成功！");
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
}
