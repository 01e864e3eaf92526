/*
 * Binds HomeFragment's view fields: the constructor looks up each id in the inflated source view
 * and assigns it to the matching field, and unbind sets them all back to null. It must run before
 * any HomeFragment code reads those fields, and can be unbound only once.
 */
package com.norvinex.eliveapp.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.norvinex.eliveapp.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Fragment being bound; unbind clears it, which also marks the binding as used.
   */
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails at once, naming the
    // field in the message.
    target.homeRecommendBanner = Utils.findRequiredViewAsType(source, R.id.home_recommend_banner, "field 'homeRecommendBanner'", BGABanner.class);
    target.publicCourse = Utils.findRequiredViewAsType(source, R.id.public_course, "field 'publicCourse'", TextView.class);
    target.vipCourse = Utils.findRequiredViewAsType(source, R.id.vip_course, "field 'vipCourse'", TextView.class);
    target.moreCommend = Utils.findRequiredViewAsType(source, R.id.more_commend, "field 'moreCommend'", TextView.class);
    target.recyclerViewCommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_commend, "field 'recyclerViewCommend'", RecyclerView.class);
    target.hotCommend = Utils.findRequiredViewAsType(source, R.id.hot_commend, "field 'hotCommend'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeRecommendBanner = null;
    target.publicCourse = null;
    target.vipCourse = null;
    target.moreCommend = null;
    target.recyclerViewCommend = null;
    target.hotCommend = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
