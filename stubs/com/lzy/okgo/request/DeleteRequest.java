/*
 * Stand-in for OkGo's DELETE request (see com.lzy.okgo.OkGo).
 */
package com.lzy.okgo.request;

public class DeleteRequest extends BodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super("DELETE", url);
    }
}
