/*
 * Stand-in for OkGo's requests (see com.lzy.okgo.OkGo): a tag, headers, and execute.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** Sets the method and body of the request. */
    protected abstract Request.Builder method(Request.Builder builder);

    /**
     * This stub calls back only onSuccess or onError. It has no cache, and it runs no onBefore or
     * onAfter hooks around them, as OkGo's callbacks do.
     */
    public void execute(final StringCallback callback) {
        Request request = method(new Request.Builder().url(OkGo.resolve(url)).headers(headers.build()).tag(tag)).build();
        Call call = OkGo.getInstance().getOkHttpClient().newCall(request);
        OkGo.getInstance().started(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                onMainThread(call, new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response answer) throws IOException {
                final String body = answer.body().string();
                // The body is read here; the callbacks get it again in the response they are handed.
                final Response response = answer.newBuilder()
                        .body(ResponseBody.create(answer.body().contentType(), body)).build();
                onMainThread(call, new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(body, call, response);
                        } else {
                            callback.onError(call, response, new IOException("HTTP " + response.code() + ": " + body));
                        }
                    }
                });
            }
        });
    }

    /** Runs the callback on the main thread, unless the call has been cancelled by then. */
    private static void onMainThread(final Call call, final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (OkGo.getInstance().finished(call)) {
                    callback.run();
                }
            }
        });
    }
}
