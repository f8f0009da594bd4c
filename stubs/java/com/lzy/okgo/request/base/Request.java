// Stand-in for OkGo's Request base (not served by any registry): url, tag and headers, sent through the
// OkHttp client set on OkGo. execute() posts onStart to the main thread, enqueues the call, converts the
// response on the OkHttp thread and delivers onSuccess/onError then onFinish on the main thread. A 404 or
// 5xx is an error; a call cancelled by tag delivers nothing; socket timeouts are retried retryCount times.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final Headers.Builder headers = new Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.set(key, value);
        return (R) this;
    }

    /** Adds the method and body to the OkHttp request. */
    protected abstract okhttp3.Request.Builder method(okhttp3.Request.Builder builder);

    // Wider than OkGo's Callback<T>, so a callback typed by the caller fits a request whose T was left open.
    public void execute(AbsCallback<? extends T> callback) {
        run((AbsCallback<T>) callback);
    }

    private void run(AbsCallback<T> callback) {
        OkGo go = OkGo.getInstance();
        Handler main = go.getDelivery();
        okhttp3.Request request = method(new okhttp3.Request.Builder().url(url).headers(headers.build()).tag(tag)).build();
        main.post(() -> {
            callback.onStart(this);
            go.getOkHttpClient().newCall(request).enqueue(new Callback() {
                private int retried;

                @Override
                public void onFailure(Call call, IOException e) {
                    if (e instanceof SocketTimeoutException && retried < go.getRetryCount()) {
                        retried++;
                        call.clone().enqueue(this);
                    } else if (!call.isCanceled()) {
                        deliver(Response.error(e), false);
                    }
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    int code = response.code();
                    if (code == 404 || code >= 500) {
                        response.close();
                        deliver(Response.error(new IOException("network error! http response code is " + code)), false);
                        return;
                    }
                    try {
                        deliver(Response.success(callback.convertResponse(response)), true);
                    } catch (Throwable t) {
                        deliver(Response.error(t), false);
                    }
                }

                private void deliver(Response<T> result, boolean ok) {
                    main.post(() -> {
                        if (ok) callback.onSuccess(result);
                        else callback.onError(result);
                        callback.onFinish();
                    });
                }
            });
        });
    }
}
