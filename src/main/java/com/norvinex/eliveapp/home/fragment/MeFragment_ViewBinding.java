/*
 * Links MeFragment's annotated view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each id inside the source view, checks its type and assigns the
 * matching field on the target. unbind clears the same fields and the stored target. It must be
 * called once for each binding, after which the fragment's view fields are null.
 */
package com.norvinex.eliveapp.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.widget.RoundedCornerImageView;

public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks a binding that has already been released.
   */
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The constructor assigns 24 fields here, one for each annotated field in MeFragment; each id
    // must match that field's annotation.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedCornerImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.ivCourseMy = Utils.findRequiredViewAsType(source, R.id.iv_course_my, "field 'ivCourseMy'", ImageView.class);
    target.tvCourseMy = Utils.findRequiredViewAsType(source, R.id.tv_course_my, "field 'tvCourseMy'", TextView.class);
    target.rlCourseMy = Utils.findRequiredViewAsType(source, R.id.rl_course_my, "field 'rlCourseMy'", RelativeLayout.class);
    target.ivCollectMy = Utils.findRequiredViewAsType(source, R.id.iv_collect_my, "field 'ivCollectMy'", ImageView.class);
    target.tvCollectMy = Utils.findRequiredViewAsType(source, R.id.tv_collect_my, "field 'tvCollectMy'", TextView.class);
    target.rlCollection = Utils.findRequiredViewAsType(source, R.id.rl_collection, "field 'rlCollection'", RelativeLayout.class);
    target.ivDownloadMy = Utils.findRequiredViewAsType(source, R.id.iv_download_my, "field 'ivDownloadMy'", ImageView.class);
    target.tvDownloadMy = Utils.findRequiredViewAsType(source, R.id.tv_download_my, "field 'tvDownloadMy'", TextView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rl_download, "field 'rlDownload'", RelativeLayout.class);
    target.ivMessageMy = Utils.findRequiredViewAsType(source, R.id.iv_message_my, "field 'ivMessageMy'", ImageView.class);
    target.tvMessageMy = Utils.findRequiredViewAsType(source, R.id.tv_message_my, "field 'tvMessageMy'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    target.ivOrderMy = Utils.findRequiredViewAsType(source, R.id.iv_order_my, "field 'ivOrderMy'", ImageView.class);
    target.tvOrderMy = Utils.findRequiredViewAsType(source, R.id.tv_order_my, "field 'tvOrderMy'", TextView.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the fragment's references to the old layout's views, so they can
    // be collected after the view is destroyed. Code that runs afterwards sees null fields.
    target.ivAvatar = null;
    target.tvUsername = null;
    target.tvSignature = null;
    target.ivCourseMy = null;
    target.tvCourseMy = null;
    target.rlCourseMy = null;
    target.ivCollectMy = null;
    target.tvCollectMy = null;
    target.rlCollection = null;
    target.ivDownloadMy = null;
    target.tvDownloadMy = null;
    target.rlDownload = null;
    target.ivMessageMy = null;
    target.tvMessageMy = null;
    target.rlMessage = null;
    target.ivOrderMy = null;
    target.tvOrderMy = null;
    target.rlOrder = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.rlSetting = null;
    target.ivEdit = null;
    target.rlAvatar = null;
    target.tvLogin = null;

    // Clearing the target is what makes a later unbind call hit the exception above.
    this.target = null;
  }
}
