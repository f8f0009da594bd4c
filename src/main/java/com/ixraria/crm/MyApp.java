/*
 * Application entry point that installs multidex, then, outside LeakCanary's analyzer process,
 * sets up swipe-back, QR scanning, JPush, logging, Bugly crash reporting and a shared OkGo HTTP
 * client. The client's interceptor times each call and logs headers plus request and response
 * bodies, decrypting their JSON "data" field with AESUtils using the stored application instance,
 * which getApplication also exposes.
 */
package com.ixraria.crm;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.sj.mymodule.BaseModuleUtil;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.ixraria.crm.util.AESUtils;

import java.io.EOFException;
import java.io.IOException;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {

    /**
     * Assigned in onCreate only outside the analyzer process, so it stays null there and before
     * onCreate runs.
     */
    private static MyApp myApp;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so secondary dex files are loadable before onCreate touches
        // classes that may live in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sits before the analyzer-process check, so this module init runs in every process of the
        // app.
        BaseModuleUtil.init(this, BuildConfig.APP_ID, BuildConfig.APP_KEY, BuildConfig.obj_id);
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            BGASwipeBackHelper.init(this, null);
            // Must be assigned before initOkGo, which passes myApp to OkGo and whose interceptor
            // later hands it to AESUtils.
            myApp = this;
            ZXingLibrary.initDisplayOpinion(this);
            initOkGo();
            JPushInterface.setDebugMode(BuildConfig.DEBUG);
            JPushInterface.init(this);
            // Both adapters return BuildConfig.DEBUG from isLoggable, so with DEBUG false nothing
            // is written to logcat or to disk; LogUtils below is switched the same way.
            Logger.addLogAdapter(new AndroidLogAdapter() {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return BuildConfig.DEBUG;
                }
            });
            Logger.addLogAdapter(new DiskLogAdapter() {
                @Override
                public boolean isLoggable(int priority, @Nullable String tag) {
                    return BuildConfig.DEBUG;
                }
            });

            LogUtils.Config config = LogUtils.getConfig();
            config.setLogSwitch(BuildConfig.DEBUG);
            config.setGlobalTag("999==========crm");

            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG);
        }
    }

    /**
     * One client with 10-second read, write and connect timeouts that ignores any system proxy,
     * installed in OkGo with caching off and zero retries, so a failed call is reported once.
     */
    private static void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.proxy(Proxy.NO_PROXY);
        builder.addInterceptor(mLoggingInterceptor);
        OkGo.getInstance().init(myApp)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(0);
    }

    /**
     * Only logs: the request is passed on unchanged and the same Response object is returned to
     * the caller.
     */
    private static final Interceptor mLoggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            String method = request.method();
            // Taken before chain.proceed so the elapsed time covers the round trip; 25,000,000 ns
            // elapsed is logged as 25.0 ms.
            long t1 = System.nanoTime();
            LogUtils.i(String.format("Sending %s request [url = %s] %n [connection=%s] %n [headerInfo= %s]", method, request.url(), chain.connection(), request.headers()));
            RequestBody requestBody = request.body();
            StringBuilder requestSb = new StringBuilder();
            requestSb.append("Request Body [url = ").append(url).append("] [");
            if (requestBody != null) {
                // The body is written into a separate Buffer for logging; its charset is UTF-8
                // unless the Content-Type names another.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                if (isPlaintext(buffer)) {
                    String requestContent = "";
                    // Only the decrypted "data" field is logged; if the body is not JSON the
                    // exception is printed and an empty string stands in its place.
                    try {
                        JSONObject object = new JSONObject(buffer.readString(charset));
                        requestContent = AESUtils.decrypt(myApp, object.optString("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    requestSb.append(requestContent)
                            .append(" (Content-Type = ")
                            .append(contentType == null ? "" : contentType.toString())
                            .append(",")
                            .append(requestBody.contentLength())
                            .append("-byte body)");
                } else {
                    requestSb.append(" (Content-Type = ")
                            .append(contentType == null ? "" : contentType.toString())
                            .append(",binary ")
                            .append(requestBody.contentLength())
                            .append("-byte body omitted)");
                }
            }

            Response response = chain.proceed(request);
            long t2 = System.nanoTime();
            LogUtils.i(String.format(Locale.getDefault(), "Received response for [url = %s] in %.1f ms %n [headers = %s]", url, (t2 - t1) / 1e6d, response.headers().toString()));
            LogUtils.i(String.format(Locale.getDefault(), "Received response for [url = %s] is %s ,message[%s],code[%d]", url, response.isSuccessful() ? "success" : "fail", response.message(), response.code()));
            // The request body line, built before proceed, is emitted only once the response has
            // arrived.
            LogUtils.w(String.format("%s %s", method, requestSb.append("]").toString()));

            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Buffers at least 20000 bytes, or the whole body if shorter; reading a clone leaves
            // those bytes in the source for the real consumer. The fallback charset here is the
            // platform default, not UTF-8.
            source.request(20000);
            Buffer buffer = source.buffer();
            Charset defaultCharset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                defaultCharset = contentType.charset(defaultCharset);
            }
            String bodyString = buffer.clone().readString(defaultCharset);
            try {
                JSONObject jsonObject = new JSONObject(bodyString);
                LogUtils.i(String.format("Received response for [url = %s] json string [%s]", url, AESUtils.decrypt(myApp, jsonObject.optString("data"))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }
    };

    /**
     * Reads at most 16 code points from the first 64 bytes; any control character other than
     * whitespace marks the body binary, and a multi-byte character cut off at 64 bytes throws
     * EOFException and also gives false. An empty body counts as plaintext, and a JSON body
     * opening with a brace passes.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer temp = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(temp, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (temp.exhausted()) {
                    break;
                }
                int codePoint = temp.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Returns the instance stored in onCreate, or null before that or in the analyzer process.
     */
    public static Application getApplication() {
        return myApp;
    }


}
