/*
 * Billing stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves.
 * It takes no payment: every pay answers unpaid (resultStatus 6001, cancelled). Only test code may
 * make it answer paid (the package-private field paid, set from the tests' own package).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTask {

    static boolean paid;

    public PayTask(Activity activity) {
    }

    /** orderInfo is the server's order string: key=value pairs joined by '&', biz_content a JSON object. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (!paid) {
            return "resultStatus={6001};memo={用户中途取消};result={}";
        }
        Uri order = Uri.parse("?" + orderInfo);
        try {
            JSONObject biz = new JSONObject(order.getQueryParameter("biz_content"));
            JSONObject response = new JSONObject()
                    .put("out_trade_no", biz.getString("out_trade_no"))
                    .put("total_amount", biz.getString("total_amount"))
                    .put("timestamp", order.getQueryParameter("timestamp"));
            return "resultStatus={9000};memo={};result={"
                    + new JSONObject().put("alipay_trade_app_pay_response", response) + "}";
        } catch (JSONException | NullPointerException e) {
            return "resultStatus={4000};memo={订单信息有误};result={}";
        }
    }
}
