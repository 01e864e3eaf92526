/*
 * Binds the fragment's two list views: the constructor looks each one up by id in source as a
 * required view of the given type and assigns it to the fragment field. unbind clears both fields
 * and drops the target.
 */
package com.norvinex.eliveapp.publicCourse.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.norvinex.eliveapp.R;

public class PublicCourseFragment_ViewBinding<T extends PublicCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PublicCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerViewLabel = Utils.findRequiredViewAsType(source, R.id.recyclerView_label, "field 'recyclerViewLabel'", RecyclerView.class);
    target.recyclerViewPubCourse = Utils.findRequiredViewAsType(source, R.id.recyclerView_pub_course, "field 'recyclerViewPubCourse'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewLabel = null;
    target.recyclerViewPubCourse = null;

    this.target = null;
  }
}
