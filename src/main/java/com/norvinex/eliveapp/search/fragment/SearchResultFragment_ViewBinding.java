/*
 * Binds SearchResultFragment's four view fields to views found by id in the given root, and clears
 * them again in unbind.
 */
package com.norvinex.eliveapp.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.norvinex.eliveapp.R;

/**
 * SearchResultFragment 视图绑定
 */

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout lacking any of these four views fails at bind time.
    target.searchAccount = Utils.findRequiredViewAsType(source, R.id.search_account, "field 'searchAccount'", TextView.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", EasyRecyclerView.class);
    target.llSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'llSearchEmpty'", LinearLayout.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the fragment no longer refers to the released views.
    target.searchAccount = null;
    target.searchResult = null;
    target.llSearchEmpty = null;
    target.searchContent = null;

    this.target = null;
  }
}
