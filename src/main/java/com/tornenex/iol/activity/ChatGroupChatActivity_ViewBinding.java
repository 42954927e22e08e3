/*
 * Connects the group-chat activity's fields to views in its layout and releases them later. The
 * two-argument constructor looks up each id under a root view, checks the view's class and stores
 * it on the activity. unbind then drops the held activity and nulls every one of those fields.
 * Each binding object supports exactly one unbind.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.ait.AitEditText;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatGroupChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private ChatGroupChatActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set;
   * otherwise the required lookups below fail.
   */
  @UiThread
  public ChatGroupChatActivity_ViewBinding(ChatGroupChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is absent under source, or its view is not of the given
   * class, the library call fails with a message that includes the quoted field description.
   */
  @UiThread
  public ChatGroupChatActivity_ViewBinding(ChatGroupChatActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.imgVAuth = Utils.findRequiredViewAsType(source, R.id.imgV_auth, "field 'imgVAuth'", ImageView.class);
    target.tvUserNums = Utils.findRequiredViewAsType(source, R.id.tv_user_nums, "field 'tvUserNums'", TextView.class);
    target.imgVReport = Utils.findRequiredViewAsType(source, R.id.imgV_report, "field 'imgVReport'", ImageView.class);
    target.lnlyReport = Utils.findRequiredViewAsType(source, R.id.lnly_report, "field 'lnlyReport'", LinearLayout.class);
    target.groupChatRv = Utils.findRequiredViewAsType(source, R.id.group_chat_rv, "field 'groupChatRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", AitEditText.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    // ivSend is looked up as a TextView, unlike the ImageView fields around it, so the view with
    // id iv_send must be a TextView or a subclass.
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", TextView.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", LinearLayout.class);
    target.friendChatBottomRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_bottom_rv, "field 'friendChatBottomRv'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rllyAtMe = Utils.findRequiredViewAsType(source, R.id.rlly_atMe, "field 'rllyAtMe'", RelativeLayout.class);
    // The field tvAtMeNum reads id tv_number, not an id built from its own name; renaming either
    // side must keep this pairing.
    target.tvAtMeNum = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvAtMeNum'", TextView.class);
    target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.tvStopInput = Utils.findRequiredViewAsType(source, R.id.tv_stop_input, "field 'tvStopInput'", TextView.class);
    // The gift and animation views use specific types (GiftItemView, GiftSurfaceView,
    // SVGAImageView), so the layout must declare these classes or subclasses for the type checks
    // to pass.
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftItemView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", GiftSurfaceView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupChatActivity target = this.target;
    // Calling unbind twice throws, because the first call already nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference means the binding object no longer keeps the activity reachable.
    this.target = null;

    // Nulling each view field drops the activity's references to its view tree; code that reads
    // these fields after unbind sees null.
    target.ivBack = null;
    target.tvGroupName = null;
    target.imgVAuth = null;
    target.tvUserNums = null;
    target.imgVReport = null;
    target.lnlyReport = null;
    target.groupChatRv = null;
    target.refreshLayout = null;
    target.ivVoice = null;
    target.etInputContent = null;
    target.tvSendVoice = null;
    target.ivSend = null;
    target.rlMiddle = null;
    target.friendChatBottomRv = null;
    target.rlBottom = null;
    target.ll = null;
    target.rllyAtMe = null;
    target.tvAtMeNum = null;
    target.fragmentContent = null;
    target.tvStopInput = null;
    target.giftItemView = null;
    target.imgGift = null;
    target.img_svga = null;
    target.img_gif = null;
  }
}
