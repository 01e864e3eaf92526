/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: only the members
 * the app calls, handing the HTTP work to OkHttp 3. Callbacks run on the main thread.
 * The system property "okgo.base.url" (e.g. http://127.0.0.1:8080) sends every request to that
 * server, keeping path and query; without it requests go where the app says.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class OkGo {

    public static final String BASE_URL_PROPERTY = "okgo.base.url";

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient();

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

    /** Cancels every request under way; their callbacks get onError. */
    public void cancelAll() {
        client.dispatcher().cancelAll();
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
