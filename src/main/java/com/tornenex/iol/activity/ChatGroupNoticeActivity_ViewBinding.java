/*
 * Assigns the seven view fields of the group-notice activity from its layout and clears them again
 * on unbind. The constructor that takes a root view does the lookups, and unbind nulls the stored
 * activity and then each field.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class ChatGroupNoticeActivity_ViewBinding implements Unbinder {
  private ChatGroupNoticeActivity target;

  /**
   * Uses the window's decor view as root, so the notice layout must be set before this runs.
   */
  @UiThread
  public ChatGroupNoticeActivity_ViewBinding(ChatGroupNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong class such as a plain ImageView at head_img, makes the
   * required lookup fail with the quoted field name.
   */
  @UiThread
  public ChatGroupNoticeActivity_ViewBinding(ChatGroupNoticeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupNoticeActivity target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references leaves the activity holding no views from its layout.
    target.ivBack = null;
    target.rllyTitle = null;
    target.headImg = null;
    target.tvUserType = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvNoticeContent = null;
  }
}
