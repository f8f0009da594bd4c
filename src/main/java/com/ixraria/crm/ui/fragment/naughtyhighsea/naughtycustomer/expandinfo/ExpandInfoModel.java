/*
 * Implements the model by building JSON bodies for MyHttpUtil.getDataNotSame and parsing replies
 * into beans. Each request also carries a page path chosen from type: type 2 always uses
 * first_high_seas, and other types use pick, or list when editing. Photos go through three steps:
 * fetch an upload token, upload the files to cloud storage under generated keys, then register
 * those keys through add_user_image to get numeric ids. The ids are later sent by saveUserInfo.
 * Parse and local validation errors are reported through the callback's onFail with a message
 * string.
 */
package com.ixraria.crm.ui.fragment.naughtyhighsea.naughtycustomer.expandinfo;

import android.content.Context;
import android.text.TextUtils;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.ixraria.crm.bean.BottomDialogDataBean;
import com.ixraria.crm.bean.ExpandInfoBean;
import com.ixraria.crm.bean.FileBean;
import com.ixraria.crm.callback.OnHttpCallBack;
import com.ixraria.crm.util.MyHttpUtil;
import com.ixraria.crm.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpandInfoModel implements ExpandInfoContract.IExpandInfoModel {

    /**
     * 获取客户信息
     *
     * @param context
     * @param type
     * @param isEdit
     * @param callBack
     */
    @Override
    public void getUserInfo(Context context, int type, int userId, boolean isEdit, OnHttpCallBack<ExpandInfoBean> callBack) {
        try {
            JSONObject obj = new JSONObject();
            // The request body holds only the customer id.
            obj.put("userId", userId);

            String url = "";
            // For type 2 the edit flag makes no difference to the path.
            if (type == 2)
                url = "/telemarketing/user/first_high_seas";
            else {
                if (isEdit)
                    url = "/telemarketing/user/list";
                else
                    url = "/telemarketing/user/pick";
            }
            // The boolean first argument is false here and in getIntentData, and true for the
            // token, image-id and save calls.
            new MyHttpUtil().getDataNotSame(false, context, url, "/telemarketing/user/get_user_extend_info", obj, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    parseUserInfoJson(json, callBack);
                }

                @Override
                public void onFail(String json) {
                    callBack.onFail(json);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析 客户信息
     *
     * @param json
     * @param back
     */
    private void parseUserInfoJson(String json, OnHttpCallBack<ExpandInfoBean> back) {

        try {
            JSONObject obj = new JSONObject(json);
            ExpandInfoBean bean = new ExpandInfoBean();
            // optString and optInt return "" and 0 for absent keys, so missing fields leave blanks
            // or zeros. Only a reply that is not a JSON object reaches onFail.
            bean.setBirthday(obj.optString("birthday"));
            bean.setQq(obj.optString("qq"));
            bean.setWechatImageUrl(obj.optString("wechatImageUrl"));
            bean.setIdCard(obj.optString("idCard"));
            bean.setEmergencyContact(obj.optString("emergencyContact"));
            bean.setSex(obj.optInt("sex"));
            bean.setWechat(obj.optString("wechat"));
            bean.setIdCardPhotoUrl(obj.optString("idCardPhotoUrl"));
            bean.setOfficePhone(obj.optString("officePhone"));
            bean.setMarriage(obj.optInt("marriage"));
            bean.setNativePlace(obj.optString("nativePlace"));
            bean.setInchPhotoUrl(obj.optString("inchPhotoUrl"));
            bean.setEmail(obj.optString("email"));
            bean.setHomeAddress(obj.optString("homeAddress"));
            bean.setCompany(obj.optString("company"));
            bean.setIdCardPhotoId(obj.optInt("idCardPhotoId"));
            bean.setInchPhotoId(obj.optInt("inchPhotoId"));
            bean.setWechatImageId(obj.optInt("wechatImageId"));
            bean.setName(obj.optString("name"));
            // The server's intentionName and intentionId fill the bean's intentName and intentId.
            bean.setIntentName(obj.optString("intentionName"));
            // The phone value is read through Util.phoneText rather than optString.
            bean.setPhone(Util.phoneText(obj, "phone"));
            bean.setIntentId(obj.optInt("intentionId"));
            back.onSuccess(bean);
        } catch (JSONException e) {
            back.onFail("访问出错");
        }
    }

    /**
     * 意向选择
     *
     * @param context
     * @param type
     * @param callBack
     */
    @Override
    public void getIntentData(Context context, int type, OnHttpCallBack<List<BottomDialogDataBean>> callBack) {

        String url = "";
        if (type == 2)
            url = "/telemarketing/user/first_high_seas";
        else
            url = "/telemarketing/user/pick";

        new MyHttpUtil().getDataNotSame(false, context, url, "/telemarketing/intention/get_all_intention", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                parseIntentJson(json, callBack);
            }

            @Override
            public void onFail(String json) {
                callBack.onFail(json);
            }
        });
    }

    /**
     * 解析意向
     *
     * @param json
     * @param back
     */
    private void parseIntentJson(String json, OnHttpCallBack<List<BottomDialogDataBean>> back) {

        try {
            // The reply is a top-level array of {id, name} objects. An empty array yields an empty
            // list through onSuccess, and a non-object element makes getJSONObject throw, which
            // ends in onFail.
            JSONArray array = new JSONArray(json);
            List<BottomDialogDataBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                BottomDialogDataBean bean = new BottomDialogDataBean();
                bean.setId(obj.optInt("id"));
                bean.setName(obj.optString("name"));
                list.add(bean);
            }
            back.onSuccess(list);
        } catch (JSONException e) {
            back.onFail("访问出错");
        }

    }

    /**
     * 获取 上传token
     *
     * @param context
     * @param callBack
     */
    @Override
    public void getToken(Context context, int type, OnHttpCallBack<String> callBack) {

        String url = "";
        if (type == 2)
            url = "/telemarketing/user/first_high_seas";
        else
            url = "/telemarketing/user/pick";

        new MyHttpUtil().getDataNotSame(true, context, url, "/telemarketing/user/get_image_upload_token", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                parseTokenJson(json, callBack);
            }

            @Override
            public void onFail(String json) {
                callBack.onFail(json);
            }
        });
    }

    /**
     * 解析 token
     *
     * @param json
     * @param back
     */
    private void parseTokenJson(String json, OnHttpCallBack<String> back) {
        try {
            JSONObject obj = new JSONObject(json);
            // A reply without imageUploadToken still succeeds, with an empty token.
            back.onSuccess(obj.optString("imageUploadToken"));
        } catch (JSONException e) {
            back.onFail("访问出错");
        }

    }

    /**
     * 上传图片文件
     *
     * @param context
     * @param token
     * @param list
     * @param callBack
     */
    @Override
    public void upImgFile(Context context, int type, String token, List<FileBean> list, OnHttpCallBack<List<String>> callBack) {

        // Files larger than 1 MB are sent in 512 KB chunks; for example, a 3 MB file goes up as 6
        // chunks. Smaller files are sent in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时（秒）
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时（秒）
                .zone(AutoZone.autoZone)                   // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        UploadManager manager = new UploadManager(config);

        // keyList is shared by every completion handler. onSuccess fires when its size reaches
        // list.size(), so keys appear in completion order, not list order.
        List<String> keyList = new ArrayList<>();
        for (FileBean bean : list) {
            final File file = new File(bean.getPath());
            // A missing file stops the loop at that point. Files before it have already been
            // queued with the manager.
            if (!file.exists()) {
                callBack.onFail("文件不存在！");
                return;
            }
            // The timestamp is taken per file, so files queued in different seconds get different
            // middle parts.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            // The key has the form tag-yyyyMMddHHmmss-fileName, where HH is the 24-hour clock. For
            // example: "inch-<timestamp>-a.jpg".
            String key = bean.getTag() + "-" + format.format(new Date(System.currentTimeMillis())) + "-" + file.getName();
            manager.put(file, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // Only a successful upload adds its key. A failed one never counts toward
                    // list.size(), so onSuccess cannot fire after it.
                    if (info.isOK()) {
                        keyList.add(key);
                        if (keyList.size() == list.size())
                            callBack.onSuccess(keyList);
                    } else {
                        // Every failed upload calls onFail separately, so several failures give
                        // several calls.
                        callBack.onFail("上传文件失败");
                    }
                }
            }, null);
        }
    }

    /**
     * 获取上传图片的id
     *
     * @param context
     * @param photoUrls
     * @param callBack
     */
    @Override
    public void getImgId(Context context, int type, String photoUrls, String ids, OnHttpCallBack<ExpandInfoBean> callBack) {
        try {
            JSONObject obj = new JSONObject();
            // photoUrls and ids are forwarded unchanged as the "urls" and "ids" fields.
            obj.put("urls", photoUrls);
            obj.put("ids", ids);
            String url = "";
            if (type == 2)
                url = "/telemarketing/user/first_high_seas";
            else
                url = "/telemarketing/user/pick";
            new MyHttpUtil().getDataNotSame(true, context, url, "/other/image_enclosure/add_user_image", obj, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    parseImgId(json, callBack);
                }

                @Override
                public void onFail(String json) {
                    callBack.onFail(json);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析图片id
     *
     * @param json
     * @param back
     */
    private void parseImgId(String json, OnHttpCallBack<ExpandInfoBean> back) {
        try {
            ExpandInfoBean bean = new ExpandInfoBean();
            JSONArray array = new JSONArray(json);
            // Each array element may carry any of the three ids. Non-zero values overwrite earlier
            // ones, and absent or zero values leave the bean's field as it was. For example,
            // [{"inchPhotoId":12},{"wechatImageId":34}] gives inch 12 and wechat 34, with the
            // id-card id left untouched.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                int inchPhotoId = obj.optInt("inchPhotoId");
                if (inchPhotoId != 0)
                    bean.setInchPhotoId(inchPhotoId);
                int wechatImageId = obj.optInt("wechatImageId");
                if (wechatImageId != 0)
                    bean.setWechatImageId(wechatImageId);
                int idCardPhotoId = obj.optInt("idCardPhotoId");
                if (idCardPhotoId != 0)
                    bean.setIdCardPhotoId(idCardPhotoId);
            }
            back.onSuccess(bean);
        } catch (JSONException e) {
            back.onFail("上传图片失败");
        }
    }

    /**
     * 保存个人信息
     *
     * @param context
     * @param bean
     * @param isEdit
     * @param callBack
     */
    @Override
    public void saveUserInfo(Context context, int type, ExpandInfoBean bean, int userId, boolean isEdit, OnHttpCallBack<String> callBack) {
        try {

            // A null bean fails at once, before any request is built.
            if (bean == null) {
                callBack.onFail("提交失败！");
                return;
            }
            JSONObject obj = new JSONObject();
            // Only edits require a non-empty name, and only edits send name and intentionId.
            // Adding extended info sends neither.
            if (isEdit) {
                if (TextUtils.isEmpty(bean.getName())) {
                    callBack.onFail("请输入客户姓名！");
                    return;
                }
                obj.put("name", bean.getName());
                obj.put("intentionId", bean.getIntentId());
            }
            // Every save sends the user id and all extended fields. Photo ids are whatever the
            // bean holds, including 0 when unset.
            obj.put("userId", userId);
            obj.put("sex", bean.getSex());
            obj.put("nativePlace", bean.getNativePlace());
            obj.put("birthday", bean.getBirthday());
            obj.put("marriage", bean.getMarriage());
            obj.put("officePhone", bean.getOfficePhone());
            obj.put("email", bean.getEmail());
            obj.put("homeAddress", bean.getHomeAddress());
            obj.put("idCard", bean.getIdCard());
            obj.put("emergencyContact", bean.getEmergencyContact());
            obj.put("qq", bean.getQq());
            obj.put("wechat", bean.getWechat());
            obj.put("wechatImageId", bean.getWechatImageId());
            obj.put("inchPhotoId", bean.getInchPhotoId());
            obj.put("idCardPhotoId", bean.getIdCardPhotoId());
            obj.put("company", bean.getCompany());
            String url = "";
            // The same path rule as getUserInfo: type 2 wins over the edit flag.
            if (type == 2)
                url = "/telemarketing/user/first_high_seas";
            else if (isEdit)
                url = "/telemarketing/user/list";
            else
                url = "/telemarketing/user/pick";
            // isEdit chooses between update_user_info and add_user_extend_info. On success the
            // server's reply is ignored and a fixed message is passed on.
            new MyHttpUtil().getDataNotSame(true, context, url, isEdit ? "/telemarketing/user/update_user_info" : "/telemarketing/user/add_user_extend_info", obj, new OnHttpCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    callBack.onSuccess("提交成功");
                }

                @Override
                public void onFail(String json) {
                    callBack.onFail(json);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
