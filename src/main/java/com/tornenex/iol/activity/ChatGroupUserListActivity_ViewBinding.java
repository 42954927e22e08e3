/*
 * Butter Knife view binding for ChatGroupUserListActivity: the constructor finds each required
 * view by id in a source view and writes it into the activity's package-private fields. unbind
 * sets them all back to null and drops the target, so a second unbind throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class ChatGroupUserListActivity_ViewBinding implements Unbinder {
  private ChatGroupUserListActivity target;

  @UiThread
  public ChatGroupUserListActivity_ViewBinding(ChatGroupUserListActivity target) {
    // Without a given source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupUserListActivity_ViewBinding(ChatGroupUserListActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type fails here, and the message names the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    target.edtSearchText = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edtSearchText'", EditText.class);
    target.lnlySearch = Utils.findRequiredViewAsType(source, R.id.lnly_search, "field 'lnlySearch'", LinearLayout.class);
    target.rcyList = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'rcyList'", RecyclerView.class);
    target.imgVCheck = Utils.findRequiredViewAsType(source, R.id.imgV_check, "field 'imgVCheck'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.tvUserCount = Utils.findRequiredViewAsType(source, R.id.tv_userCount, "field 'tvUserCount'", TextView.class);
    target.rllyCheckUserBottom = Utils.findRequiredViewAsType(source, R.id.rlly_checkUser_bottom, "field 'rllyCheckUserBottom'", RelativeLayout.class);
    target.imgVEmpty = Utils.findRequiredViewAsType(source, R.id.imgV_list_empty, "field 'imgVEmpty'", ImageView.class);
    target.imgVCloseEdit = Utils.findRequiredViewAsType(source, R.id.imgV_close_edit, "field 'imgVCloseEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above turns a repeated unbind into an IllegalStateException.
    this.target = null;

    // Dropping the view references keeps the activity from holding views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.rllyTitle = null;
    target.edtSearchText = null;
    target.lnlySearch = null;
    target.rcyList = null;
    target.imgVCheck = null;
    target.tvOk = null;
    target.tvUserCount = null;
    target.rllyCheckUserBottom = null;
    target.imgVEmpty = null;
    target.imgVCloseEdit = null;
  }
}
