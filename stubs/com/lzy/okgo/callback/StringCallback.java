/*
 * Stand-in for OkGo's StringCallback (see com.lzy.okgo.OkGo): the answer's body as text, on the
 * main thread. An HTTP status outside 2xx, or a failed call, goes to onError.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String s, Call call, Response response);

    /** response is null when no answer came. */
    public void onError(Call call, Response response, Exception e) {
    }
}
