/*
 * Binds PublicCourse2Fragment's views for Butter Knife. The constructor looks up the three views
 * by id under the given root and assigns them to the fragment's package-visible fields, failing
 * when a view is absent or has the wrong type. unbind nulls those fields and drops the target, so
 * a second unbind throws IllegalStateException.
 */
package com.norvinex.eliveapp.publicCourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.norvinex.eliveapp.R;

public class PublicCourse2Fragment_ViewBinding<T extends PublicCourse2Fragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public PublicCourse2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the id is not found under source; the quoted field name identifies the failing
    // binding in the exception message.
    target.recyclerViewLabel = Utils.findRequiredViewAsType(source, R.id.recyclerView_label, "field 'recyclerViewLabel'", RecyclerView.class);
    target.recyclerViewPubCourse = Utils.findRequiredViewAsType(source, R.id.recyclerView_pub_course, "field 'recyclerViewPubCourse'", EasyRecyclerView.class);
    target.dataEmpty = Utils.findRequiredViewAsType(source, R.id.data_empty, "field 'dataEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewLabel = null;
    target.recyclerViewPubCourse = null;
    target.dataEmpty = null;

    // Clearing the target is what makes a repeated unbind fail at the guard above.
    this.target = null;
  }
}
