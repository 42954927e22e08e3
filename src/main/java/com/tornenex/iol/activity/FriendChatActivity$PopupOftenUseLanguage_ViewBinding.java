/*
 * Finds the popup's list, send text and add image inside the given source view and stores them on
 * the target popup; unbind later sets those same three fields back to null. Each lookup throws if
 * the id is missing under source or the view found is not of the requested class.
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

public class FriendChatActivity$PopupOftenUseLanguage_ViewBinding implements Unbinder {
  private FriendChatActivity.PopupOftenUseLanguage target;

  @UiThread
  public FriendChatActivity$PopupOftenUseLanguage_ViewBinding(FriendChatActivity.PopupOftenUseLanguage target,
      View source) {
    this.target = target;

    target.oftenLanguageRv = Utils.findRequiredViewAsType(source, R.id.often_language_rv, "field 'oftenLanguageRv'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendChatActivity.PopupOftenUseLanguage target = this.target;
    // Clearing this.target is what marks the binding as spent, so a second unbind call fails here
    // instead of touching the popup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oftenLanguageRv = null;
    target.tvSend = null;
    target.ivAdd = null;
  }
}
