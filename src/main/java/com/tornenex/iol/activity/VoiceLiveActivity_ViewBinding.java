/*
 * Connects VoiceLiveActivity to its layout: the constructor looks up each view by ID, stores it in
 * the activity's field and attaches listeners that forward clicks and check changes to the
 * activity's methods of the same names. The views that carry listeners are also kept in this
 * object's own fields, so unbind can detach the listeners after clearing the activity's fields. A
 * binding must be built after the content view is set, and unbind may be called only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleProgressBar;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.MaxListView;

public class VoiceLiveActivity_ViewBinding implements Unbinder {
  private VoiceLiveActivity target;

  /**
   * These eight fields exist only so unbind can reach the views whose listeners it must remove.
   */
  private View viewBuyWechat;

  private View viewCharge;

  private View viewHead;

  private View viewMic;

  private View viewGift;

  private View viewSpeaker;

  private View viewClose;

  private View viewFollow;

  @UiThread
  public VoiceLiveActivity_ViewBinding(VoiceLiveActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceLiveActivity_ViewBinding(final VoiceLiveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if the
    // ID is missing from the layout or the view has another type.
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvGoldLackTips'", TextView.class);
    // Views that also get a listener are found first as plain View and then cast, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.buy_wechat, "field 'tvBuyWechat' and method 'recommendOrBuyWechat'");
    target.tvBuyWechat = Utils.castView(view, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
    viewBuyWechat = view;
    // DebouncingOnClickListener ignores a repeat click until the first one's handling has
    // finished, so a quick double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recommendOrBuyWechat();
      }
    });
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", CircleProgressBar.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    viewCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
    target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", ImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick();
      }
    });
    target.imgVipFlag = Utils.findRequiredViewAsType(source, R.id.vip_flag_img, "field 'imgVipFlag'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.microphone_cb, "field 'cbMic' and method 'onMicCloseChecked'");
    target.cbMic = Utils.castView(view, R.id.microphone_cb, "field 'cbMic'", CheckBox.class);
    viewMic = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onMicCloseChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift_img, "field 'imgGift' and method 'sendGift'");
    target.imgGift = Utils.castView(view, R.id.gift_img, "field 'imgGift'", ImageView.class);
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.speaker_cb, "field 'cbSpeaker' and method 'onSpeakerOpenChecked'");
    target.cbSpeaker = Utils.castView(view, R.id.speaker_cb, "field 'cbSpeaker'", CheckBox.class);
    viewSpeaker = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSpeakerOpenChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'closeVoiceLive'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeVoiceLive();
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'btnFollow' and method 'onFollowBtnClick'");
    target.btnFollow = Utils.castView(view, R.id.follow_btn, "field 'btnFollow'", Button.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowBtnClick();
      }
    });
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftItemView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", GiftSurfaceView.class);
    target.lvRecommendTopic = Utils.findRequiredViewAsType(source, R.id.recommend_topic_lv, "field 'lvRecommendTopic'", MaxListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceLiveActivity target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be released even while the activity object is
    // still held.
    target.tvGoldLackTips = null;
    target.tvBuyWechat = null;
    target.rlTimeRemain = null;
    target.pbTimeRemain = null;
    target.tvTimeRemain = null;
    target.tvCharge = null;
    target.imgHead = null;
    target.imgVipFlag = null;
    target.tvNickName = null;
    target.tvId = null;
    target.llBottom = null;
    target.cbMic = null;
    target.imgGift = null;
    target.cbSpeaker = null;
    target.imgClose = null;
    target.btnFollow = null;
    target.giftItemView = null;
    target.tvTotalTime = null;
    target.giftSurfaceView = null;
    target.lvRecommendTopic = null;

    // The anonymous listeners capture target, so removing them also drops their references to the
    // activity.
    viewBuyWechat.setOnClickListener(null);
    viewBuyWechat = null;
    viewCharge.setOnClickListener(null);
    viewCharge = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    ((CompoundButton) viewMic).setOnCheckedChangeListener(null);
    viewMic = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    ((CompoundButton) viewSpeaker).setOnCheckedChangeListener(null);
    viewSpeaker = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
  }
}
