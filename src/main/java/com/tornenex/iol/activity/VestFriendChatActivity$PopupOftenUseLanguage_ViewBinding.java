/*
 * Binds the three views of VestFriendChatActivity's PopupOftenUseLanguage into its fields with
 * ButterKnife and clears them again in unbind.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class VestFriendChatActivity$PopupOftenUseLanguage_ViewBinding implements Unbinder {
  private VestFriendChatActivity.PopupOftenUseLanguage target;

  /**
   * This is the only constructor, so the caller must supply the root view to search. No click
   * listeners are attached, so unbind has only fields to clear.
   */
  @UiThread
  public VestFriendChatActivity$PopupOftenUseLanguage_ViewBinding(
      VestFriendChatActivity.PopupOftenUseLanguage target, View source) {
    this.target = target;

    target.oftenLanguageRv = Utils.findRequiredViewAsType(source, R.id.often_language_rv, "field 'oftenLanguageRv'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VestFriendChatActivity.PopupOftenUseLanguage target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oftenLanguageRv = null;
    target.tvSend = null;
    target.ivBack = null;
  }
}
