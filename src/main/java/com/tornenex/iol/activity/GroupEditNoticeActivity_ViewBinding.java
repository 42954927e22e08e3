/*
 * Connects the four views of GroupEditNoticeActivity to its fields. It sets no listeners, because
 * that activity wires its own clicks in initData. unbind nulls the fields and rejects a second
 * call.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class GroupEditNoticeActivity_ViewBinding implements Unbinder {
  private GroupEditNoticeActivity target;

  @UiThread
  public GroupEditNoticeActivity_ViewBinding(GroupEditNoticeActivity target) {
    // Uses the window's decor view as the root for id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditNoticeActivity_ViewBinding(GroupEditNoticeActivity target, View source) {
    this.target = target;

    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvTitleRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'ivBack'", ImageView.class);
    target.etPersonText = Utils.findRequiredViewAsType(source, R.id.et_person_signature, "field 'etPersonText'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditNoticeActivity target = this.target;
    // Throws on repeated unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRight = null;
    target.ivBack = null;
    target.etPersonText = null;
    target.tv_count = null;
  }
}
