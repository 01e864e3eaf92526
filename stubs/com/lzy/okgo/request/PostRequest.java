/*
 * Stand-in for OkGo's POST request (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.request;

public class PostRequest extends BodyRequest<PostRequest> {

    public PostRequest(String url) {
        super("POST", url);
    }
}
