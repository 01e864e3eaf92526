/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: only the members
 * the app calls, handing the HTTP work to OkHttp 3. Callbacks run on the main thread.
 * The system property "okgo.base.url" (e.g. http://127.0.0.1:8080) sends every request to that
 * server, keeping path and query; without it requests go where the app says. A cancelled call runs
 * no callback afterwards.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    public static final String BASE_URL_PROPERTY = "okgo.base.url";

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();

    /** The calls whose callback has not run yet, answered or not. */
    private final List<Call> calls = new ArrayList<Call>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Cancels every request under way. */
    public synchronized void cancelAll() {
        for (Call call : calls) {
            call.cancel();
        }
    }

    /** Cancels the requests under way that were tagged with tag. */
    public synchronized void cancelTag(Object tag) {
        for (Call call : calls) {
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
    }

    /** Keeps a call until its callback is due. */
    public synchronized void started(Call call) {
        calls.add(call);
    }

    /** Lets go of a call whose callback is due; false when the call was cancelled, so none runs. */
    public synchronized boolean finished(Call call) {
        calls.remove(call);
        return !call.isCanceled();
    }

    /** The url with its scheme, host and port replaced by the base url setting, when there is one. */
    public static HttpUrl resolve(String url) {
        HttpUrl target = HttpUrl.get(url);
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.isEmpty()) {
            return target;
        }
        HttpUrl server = HttpUrl.get(base);
        return target.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
