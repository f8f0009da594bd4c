/*
 * Uploads local files to Qiniu cloud storage under generated unique keys, reporting results
 * through OnHttpCallBack. getToken fetches an upload token from the app's server, and that token
 * is then passed to postFile. postFile starts one asynchronous upload per path and collects each
 * stored key with its file size. The combined map goes to the caller only after every upload has
 * succeeded.
 */
package com.ixraria.crm.util;

import androidx.collection.ArrayMap;

import com.annimon.stream.Exceptional;
import com.annimon.stream.Stream;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.ixraria.crm.MyApp;
import com.ixraria.crm.callback.OnHttpCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FileUploadUtil {

    /**
     * JSON field in the token response that holds the upload token.
     */
    private final static String KEY_TOKEN = "imageUploadToken";

    public void getToken(OnHttpCallBack<String> callBack) {
        new MyHttpUtil().getDataNotSame(true, MyApp.getApplication(), "/system/auth/info", "/other/image_enclosure/get_image_upload_token", null, new OnHttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Parses the response body as JSON and passes the imageUploadToken field, or ""
                // when it is absent, to the caller; a body that is not valid JSON goes to onFail
                // with the parse exception's message.
                Exceptional.of(()-> new JSONObject(s))
                        .ifPresent(jsonObject1 -> callBack.onSuccess(jsonObject1.optString(KEY_TOKEN, "")))
                        .ifException(throwable -> callBack.onFail(throwable.getMessage()));
            }

            @Override
            public void onFail(String s) {
                callBack.onFail(s);
            }
        });
    }


    /**
     * 上传文件
     *
     * @param token          上传token
     * @param path           需要上传的文件地址
     * @param callBackResult 上传回调  成功返回key和文件byte  失败返回失败信息
     */
    public void postFile(String token, List<String> path, OnHttpCallBack<Map<String,Long>> callBackResult) {
        // An empty list reports success at once with an empty map; execution carries on, but the
        // stream below is empty, so no other callback fires.
        if (path.isEmpty()) {
            callBackResult.onSuccess(new ArrayMap<>());
        }
        // Files larger than 1 MiB are sent in 512 KiB chunks, so a 3 MiB file goes up as 6 chunks
        // while a 900 KiB file goes up in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)  //分片上传时，每片的大小
                .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .useHttps(true) // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .zone(AutoZone.autoZone) // 自动选择上传区域
                .build();
        UploadManager uploadManager = new UploadManager(config);

        // Success is reported once the map holds one entry per path. A missing file or a failed
        // upload calls onFail, possibly more than once, and the count then never reaches
        // path.size(), so onSuccess is not called.
        Map<String,Long> mapResult = new ArrayMap<>(path.size());
        Stream.of(path).
                map(File::new)
                .forEach(file -> {
                    if (!file.exists()) {
                        callBackResult.onFail("选择的文件不存在");
                        return;
                    }
                    String filePath = file.getName();
                    // Splits the name at its last dot: "photo.jpg" gives "photo" and ".jpg", and
                    // "README" gives "README" and "".
                    String fileNameNoPoint = filePath.lastIndexOf(".") < 0 ? filePath : filePath.substring(0, filePath.lastIndexOf("."));
                    String fileSubfix = filePath.lastIndexOf(".") < 0 ? "" : filePath.substring(filePath.lastIndexOf("."));

                    // hh is the 12-hour clock field, so 14:05:09 and 02:05:09 both format their
                    // time part as 020509.
                    String date = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault()).format(new Date());
                    // Builds a key of the form "<timestamp>/<digest>.jpg"; hashing the name
                    // together with a random UUID keeps keys distinct even for identical names
                    // within the same second.
                    String key = String.format("%s/%s", date, MD5Utils.encode(fileNameNoPoint + UUID.randomUUID()).concat(fileSubfix));
                    uploadManager.put(file, key, token,
                            (k, r, t) -> {
                                // k is the key the file was stored under, and r carries the upload
                                // outcome.
                                if (r.isOK()) {
                                    mapResult.put(k, file.length());
                                    if (mapResult.size() == path.size()) {
                                        callBackResult.onSuccess(mapResult);
                                    }
                                } else {
                                    callBackResult.onFail("文件上传失败");
                                }
                            }, null);
                });
    }


}
