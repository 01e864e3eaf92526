/*
 * Receives a load's outcome: typed data, or the thrown error.
 */
package com.norvinex.eliveapp.publicCourse.model;

/**
 * @description 联网回调数据监听
 */
public interface OnLoadDataListListener<T> {


    void onSuccess(T data);               //加载成功

    void onFailure(Throwable e);         //加载失败

}
