/*
 * Stand-in for OkGo's requests with a body (see com.lzy.okgo.OkGo): the params go as a form, or as
 * multipart when asked or when a file is among them.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BodyRequest<R extends BodyRequest<R>> extends BaseRequest<R> {

    private final String method;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean multipart;

    protected BodyRequest(String method, String url) {
        super(url);
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        params.put(key, file);
        multipart = true;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return (R) this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.method(method, body());
    }

    private RequestBody body() {
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), (String) param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof File) {
                File file = (File) param.getValue();
                // Every file is sent as application/octet-stream in this stub, whereas OkGo
                // guesses the part's content type from the file name.
                body.addFormDataPart(param.getKey(), file.getName(),
                        RequestBody.create(MediaType.get("application/octet-stream"), file));
            } else {
                body.addFormDataPart(param.getKey(), (String) param.getValue());
            }
        }
        return body.build();
    }
}
