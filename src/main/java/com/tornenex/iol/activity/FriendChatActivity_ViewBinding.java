/*
 * Connects a FriendChatActivity to the views of its layout: the constructor looks up each required
 * view by id, type-checks it and assigns it to a field on the activity. Two views also get click
 * listeners that call back into the activity. unbind reverses the work, nulling every field and
 * detaching both listeners. A binding is used once: built, then unbound at most one time.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.sns.emoji.widget.EmojiBoard;
import com.common.sns.emoji.widget.EmojiEdittext;
import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendChatActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private FriendChatActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the activity field alone would
   * not be enough once it is nulled.
   */
  private View cancelShowTipClickView;

  /**
   * Same role as cancelShowTipClickView, for the free-call view.
   */
  private View freeCallClickView;

  @UiThread
  public FriendChatActivity_ViewBinding(FriendChatActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set, or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendChatActivity_ViewBinding(final FriendChatActivity target, View source) {
    this.target = target;

    // Reused for the two views that are both a field and a click source, so each is looked up only
    // once.
    View view;
    target.friendChatBottomRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_bottom_rv, "field 'friendChatBottomRv'", RecyclerView.class);
    target.friendChatRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_rv, "field 'friendChatRv'", RecyclerView.class);
    // The id name and the field name differ from the class checked here; the cast to EmojiBoard is
    // what counts, and a layout change to another view class makes this line throw.
    target.friendChatEmjRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_emoji_rv, "field 'friendChatEmjRv'", EmojiBoard.class);
    target.friendChatCyyRl = Utils.findRequiredViewAsType(source, R.id.friend_chat_cyy_rl, "field 'friendChatCyyRl'", RelativeLayout.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EmojiEdittext.class);
    // Bound as a TextView despite the field name, so the activity's field must be
    // TextView-compatible.
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", LinearLayout.class);
    target.imgVReport = Utils.findRequiredViewAsType(source, R.id.imgV_report, "field 'imgVReport'", ImageView.class);
    target.lnlyReport = Utils.findRequiredViewAsType(source, R.id.lnly_report, "field 'lnlyReport'", LinearLayout.class);
    target.recyHellolanguage = Utils.findRequiredViewAsType(source, R.id.recy_hellolanguage, "field 'recyHellolanguage'", RecyclerView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", GiftSurfaceView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftItemView.class);
    target.messageCoinTipsLayout = Utils.findRequiredViewAsType(source, R.id.message_coin_tips_layout, "field 'messageCoinTipsLayout'", RelativeLayout.class);
    target.tvMsgMorMalCoin = Utils.findRequiredViewAsType(source, R.id.normal_msg_coin_tv, "field 'tvMsgMorMalCoin'", TextView.class);
    target.tvMsgVipCoin = Utils.findRequiredViewAsType(source, R.id.vip_msg_coin_tv, "field 'tvMsgVipCoin'", TextView.class);
    // The description names both the field and the method so that, if the id is missing, the
    // thrown message points at both uses.
    view = Utils.findRequiredView(source, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips' and method 'cancelShowMsgCoinTips'");
    // castView re-checks the already-found view's class; the id is passed only to build the error
    // message.
    target.tvCancelShowTips = Utils.castView(view, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips'", TextView.class);
    cancelShowTipClickView = view;
    // The debouncing listener drops rapid repeat clicks before they reach doClick, so
    // cancelShowMsgCoinTips is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShowMsgCoinTips();
      }
    });
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeViewFlipperLayout.class);
    target.ivGift_ = Utils.findRequiredViewAsType(source, R.id.iv_gift_, "field 'ivGift_'", ImageView.class);
    target.fragment_content = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragment_content'", FrameLayout.class);
    target.rllyFollow = Utils.findRequiredViewAsType(source, R.id.rlly_follow, "field 'rllyFollow'", RelativeLayout.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.img_chat_anchor_head = Utils.findRequiredViewAsType(source, R.id.img_chat_anchor_head, "field 'img_chat_anchor_head'", CircleImageView.class);
    target.img_chat_user_head = Utils.findRequiredViewAsType(source, R.id.img_chat_user_head, "field 'img_chat_user_head'", CircleImageView.class);
    target.tv_chat_intimacy = Utils.findRequiredViewAsType(source, R.id.tv_chat_intimacy, "field 'tv_chat_intimacy'", TextView.class);
    target.img_head_intimacy = Utils.findRequiredViewAsType(source, R.id.img_head_intimacy, "field 'img_head_intimacy'", ImageView.class);
    target.rl_intimacy = Utils.findRequiredViewAsType(source, R.id.rl_intimacy, "field 'rl_intimacy'", RelativeLayout.class);
    // Same lookup, cast and listener pattern as the cancel-tips view, here wiring the free-call
    // view to doCallVideo.
    view = Utils.findRequiredView(source, R.id.tv_free_call, "field 'tvFreeCall' and method 'doCallVideo'");
    target.tvFreeCall = Utils.castView(view, R.id.tv_free_call, "field 'tvFreeCall'", TextView.class);
    freeCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCallVideo();
      }
    });
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.imgV_follow, "field 'ivFollow'", ImageView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    // These three are bound as TextViews even though their field names begin with iv.
    target.ivCyyPic = Utils.findRequiredViewAsType(source, R.id.tv_cyy_pic, "field 'ivCyyPic'", TextView.class);
    target.ivCyyVoice = Utils.findRequiredViewAsType(source, R.id.tv_cyy_voice, "field 'ivCyyVoice'", TextView.class);
    target.ivCyyMessage = Utils.findRequiredViewAsType(source, R.id.tv_cyy_message, "field 'ivCyyMessage'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before this.target is cleared, so the fields can still be nulled after
    // the binding is marked spent.
    FriendChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; code in the activity that
    // reads these fields after unbind gets null.
    target.friendChatBottomRv = null;
    target.friendChatRv = null;
    target.friendChatEmjRv = null;
    target.friendChatCyyRl = null;
    target.etInputContent = null;
    target.ivSend = null;
    target.ivBack = null;
    target.refreshLayout = null;
    target.ivVoice = null;
    target.tvSendVoice = null;
    target.rlBottom = null;
    target.ll = null;
    target.rlMiddle = null;
    target.imgVReport = null;
    target.lnlyReport = null;
    target.recyHellolanguage = null;
    target.imgGift = null;
    target.img_svga = null;
    target.img_gif = null;
    target.giftItemView = null;
    target.messageCoinTipsLayout = null;
    target.tvMsgMorMalCoin = null;
    target.tvMsgVipCoin = null;
    target.tvCancelShowTips = null;
    target.viewFlipperLayout = null;
    target.ivGift_ = null;
    target.fragment_content = null;
    target.rllyFollow = null;
    target.tv_follow = null;
    target.img_chat_anchor_head = null;
    target.img_chat_user_head = null;
    target.tv_chat_intimacy = null;
    target.img_head_intimacy = null;
    target.rl_intimacy = null;
    target.tvFreeCall = null;
    target.ivFollow = null;
    target.ivEmoji = null;
    target.ivCyyPic = null;
    target.ivCyyVoice = null;
    target.ivCyyMessage = null;
    target.iv_bg = null;
    target.iv_next = null;

    // The listeners hold the activity through the captured target, so they are removed from the
    // views before the saved view references are dropped; without this a later click would still
    // call into the activity.
    cancelShowTipClickView.setOnClickListener(null);
    cancelShowTipClickView = null;
    freeCallClickView.setOnClickListener(null);
    freeCallClickView = null;
  }
}
