/*
 * Binds PayActivity's view fields to the views in its layout and clears them again. The
 * constructor looks up each id in source, casts it to the field's type and assigns it to the
 * target; Utils fails when a required view is missing. unbind nulls the same eighteen fields and
 * then drops the target, so calling unbind a second time throws IllegalStateException.
 */
package com.norvinex.eliveapp.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinex.eliveapp.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public PayActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each description string names the field and appears in the error raised when the lookup
        // or the cast fails.
        target.coursePayImg = Utils.findRequiredViewAsType(source, R.id.course_pay_img, "field 'coursePayImg'", ImageView.class);
        target.coursePayName = Utils.findRequiredViewAsType(source, R.id.course_pay_name, "field 'coursePayName'", TextView.class);
        target.coursePayNumber = Utils.findRequiredViewAsType(source, R.id.course_pay_number, "field 'coursePayNumber'", TextView.class);
        target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
        // viewTag3 is a plain View, so it is looked up without a type cast.
        target.viewTag3 = Utils.findRequiredView(source, R.id.view_tag3, "field 'viewTag3'");
        target.wayToPay = Utils.findRequiredViewAsType(source, R.id.way_to_Pay, "field 'wayToPay'", TextView.class);
        target.totalTag = Utils.findRequiredViewAsType(source, R.id.total_tag, "field 'totalTag'", TextView.class);
        target.coursePrice = Utils.findRequiredViewAsType(source, R.id.course_price, "field 'coursePrice'", TextView.class);
        target.sureBuy = Utils.findRequiredViewAsType(source, R.id.sure_buy, "field 'sureBuy'", Button.class);
        target.rlPayLink = Utils.findRequiredViewAsType(source, R.id.rl_pay_link, "field 'rlPayLink'", RelativeLayout.class);
        target.activityPay = Utils.findRequiredViewAsType(source, R.id.activity_pay, "field 'activityPay'", RelativeLayout.class);
        target.coursePriceTotal = Utils.findRequiredViewAsType(source, R.id.course_price_total, "field 'coursePriceTotal'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.aliPayWay = Utils.findRequiredViewAsType(source, R.id.ali_pay_way, "field 'aliPayWay'", ImageView.class);
        target.wexinPayWay = Utils.findRequiredViewAsType(source, R.id.wexin_pay_way, "field 'wexinPayWay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the check and the clearing use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.coursePayImg = null;
        target.coursePayName = null;
        target.coursePayNumber = null;
        target.rlPay = null;
        target.viewTag3 = null;
        target.wayToPay = null;
        target.totalTag = null;
        target.coursePrice = null;
        target.sureBuy = null;
        target.rlPayLink = null;
        target.activityPay = null;
        target.coursePriceTotal = null;
        target.toolbarTitle = null;
        target.tvRight = null;
        target.ivRight = null;
        target.ivLeft = null;
        target.aliPayWay = null;
        target.wexinPayWay = null;

        // Clearing target makes a repeated unbind fail at the check above instead of nulling the
        // fields again.
        this.target = null;
    }
}
