/*
 * Binds VestFriendChatActivity's chat views with ButterKnife. Each annotated view is found by ID
 * in the source view, cast to its field's type and stored on the activity. The follow and report
 * views send debounced clicks to onVestClick with the clicked view, while the coin-tips cancel
 * view calls cancelShowMsgCoinTips with no argument. unbind clears every field and detaches the
 * three listeners, which are kept in fields for that reason.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.GradeView;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VestFriendChatActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; being null afterwards is what makes a repeated unbind fail.
   */
  private VestFriendChatActivity target;

  private View llChatFollowView;
  private View imgChatReportView;
  private View cancelShowTipTvView;

  @UiThread
  public VestFriendChatActivity_ViewBinding(VestFriendChatActivity target) {
    // Searches the whole window through its decor view, so the activity's layout must be set
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VestFriendChatActivity_ViewBinding(final VestFriendChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the ID is missing or the view has
    // another type. The exception stops the binding at that point, so fields later in the list
    // stay unset.
    target.friendChatBottomRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_bottom_rv, "field 'friendChatBottomRv'", RecyclerView.class);
    target.friendChatRv = Utils.findRequiredViewAsType(source, R.id.friend_chat_rv, "field 'friendChatRv'", RecyclerView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvSendVoice = Utils.findRequiredViewAsType(source, R.id.tv_send_voice, "field 'tvSendVoice'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rl_middle, "field 'rlMiddle'", RelativeLayout.class);
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", GradeView.class);
    target.tvAnchorType = Utils.findRequiredViewAsType(source, R.id.anchor_type_tv, "field 'tvAnchorType'", TextView.class);
    // Follow and report share onVestClick, which receives the clicked view so it can tell the two
    // apart by ID.
    view = Utils.findRequiredView(source, R.id.ll_chat_follow, "field 'll_chat_follow' and method 'onVestClick'");
    target.ll_chat_follow = Utils.castView(view, R.id.ll_chat_follow, "field 'll_chat_follow'", LinearLayout.class);
    llChatFollowView = view;
    // The debounced listener ignores a click that arrives before clicks are re-enabled on the main
    // thread, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVestClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_chat_report, "field 'img_chat_report' and method 'onVestClick'");
    target.img_chat_report = Utils.castView(view, R.id.img_chat_report, "field 'img_chat_report'", ImageView.class);
    imgChatReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVestClick(v);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", GiftSurfaceView.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftItemView.class);
    target.messageCoinTipsLayout = Utils.findRequiredViewAsType(source, R.id.message_coin_tips_layout, "field 'messageCoinTipsLayout'", RelativeLayout.class);
    target.tvMsgMorMalCoin = Utils.findRequiredViewAsType(source, R.id.normal_msg_coin_tv, "field 'tvMsgMorMalCoin'", TextView.class);
    target.tvMsgVipCoin = Utils.findRequiredViewAsType(source, R.id.vip_msg_coin_tv, "field 'tvMsgVipCoin'", TextView.class);
    // The field is named tvCancelShowTips, while its handler takes no view, so this listener
    // discards the clicked view.
    view = Utils.findRequiredView(source, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips' and method 'cancelShowMsgCoinTips'");
    target.tvCancelShowTips = Utils.castView(view, R.id.cancel_show_tip_tv, "field 'tvCancelShowTips'", TextView.class);
    cancelShowTipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelShowMsgCoinTips();
      }
    });
    // The view_fillper_layout ID is used exactly as it is declared in R.
    target.viewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'viewFlipperLayout'", NoticeViewFlipperLayout.class);
    target.ivGift_ = Utils.findRequiredViewAsType(source, R.id.iv_gift_, "field 'ivGift_'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VestFriendChatActivity target = this.target;
    // Nulling target before clearing anything means a second call throws at once rather than
    // operating on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendChatBottomRv = null;
    target.friendChatRv = null;
    target.etInputContent = null;
    target.ivSend = null;
    target.ivBack = null;
    target.refreshLayout = null;
    target.ivVoice = null;
    target.tvSendVoice = null;
    target.ivAdd = null;
    target.rlBottom = null;
    target.ll = null;
    target.rlMiddle = null;
    target.imgVipFlag = null;
    target.gradeView = null;
    target.tvAnchorType = null;
    target.ll_chat_follow = null;
    target.img_chat_report = null;
    target.tvTitleName = null;
    target.imgGift = null;
    target.giftItemView = null;
    target.messageCoinTipsLayout = null;
    target.tvMsgMorMalCoin = null;
    target.tvMsgVipCoin = null;
    target.tvCancelShowTips = null;
    target.viewFlipperLayout = null;
    target.ivGift_ = null;

    // Detaching the listeners stops the kept views from calling into the activity once it has been
    // unbound.
    llChatFollowView.setOnClickListener(null);
    llChatFollowView = null;
    imgChatReportView.setOnClickListener(null);
    imgChatReportView = null;
    cancelShowTipTvView.setOnClickListener(null);
    cancelShowTipTvView = null;
  }
}
