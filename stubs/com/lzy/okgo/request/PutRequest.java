/*
 * Stand-in for OkGo's PUT request (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.request;

public class PutRequest extends BodyRequest<PutRequest> {

    public PutRequest(String url) {
        super("PUT", url);
    }
}
