/*
 * Binds the target activity's layout views to its fields and wires their click and checked-change
 * events to the activity's handler methods, using the Butterknife library. The two-argument
 * constructor does all the work in one pass: it looks up each view under a source root, casts it,
 * stores it on the target, and attaches a listener that forwards the event to a method on the
 * target. Each view that gets a listener is also kept in a private field of this binding so that
 * unbind can later detach that listener. unbind reverses the binding by clearing every target
 * field and every listener. It may run only once per binding.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.CircleProgressBar;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.MaxListView;

public class VideoLiveWithFaceUActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind sets it back to null, so a null
   * value means this binding has already been released and a second unbind call throws.
   */
  private VideoLiveWithFaceUActivity target;

  /**
   * Each viewNNN field below holds one view that received a listener in the constructor. unbind
   * needs these references to detach the listeners, including those on views that are not stored
   * in any target field (the method-only bindings further down).
   */
  private View view2131296639;
  private View view2131297785;
  private View view2131297638;
  private View view2131297294;
  private View view2131296735;
  private View view2131296673;
  private View view2131296468;
  private View view2131296644;
  private View view2131297033;
  private View view2131298156;
  private View view2131297983;
  private View view2131297322;
  private View view2131296493;
  private View view2131303121;
  private View view2131303128;
  private View view2131297886;
  private View view2131297090;
  private View view2131296489;
  private View view2131297832;
  private View view2131296434;
  private View view2131296436;
  private View view2131298206;
  private View view2131296851;
  private View view2131296431;
  private View view2131297442;
  private View view2131296435;
  private View view2131296433;
  private View view2131296437;
  private View view2131296430;

  /**
   * Convenience entry point that binds against the whole window rather than a chosen subtree.
   */
  @UiThread
  public VideoLiveWithFaceUActivity_ViewBinding(VideoLiveWithFaceUActivity target) {
    // The decor view is the root of the activity's window, so every lookup searches the full view
    // hierarchy. The activity's content view must already be set when this runs, or the required
    // lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs every lookup and listener registration in order on the UI thread. Each lookup is
   * required: if any id is absent under source, Butterknife throws at that point and leaves the
   * later fields unbound, so the layout must contain all of these views.
   */
  @UiThread
  public VideoLiveWithFaceUActivity_ViewBinding(final VideoLiveWithFaceUActivity target,
      View source) {
    // Stored before any binding starts so that unbind has the target to clear later.
    this.target = target;

    // Scratch variable reused for each view that gets both a field and a listener, so the same
    // lookup result can be cast for the field and also kept for unbind.
    View view;
    // findRequiredViewAsType both finds and casts. The quoted text names the field and only
    // appears in the exception message when the view is missing or has an unexpected type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlSideSlip = Utils.findRequiredViewAsType(source, R.id.side_slip_layout, "field 'rlSideSlip'", RelativeLayout.class);
    target.rlLocalVideoMask = Utils.findRequiredViewAsType(source, R.id.local_video_mask_layout, "field 'rlLocalVideoMask'", RelativeLayout.class);
    target.tv_close_camera_tips = Utils.findRequiredViewAsType(source, R.id.tv_close_camera_tips, "field 'tv_close_camera_tips'", TextView.class);
    target.closeHead = Utils.findRequiredViewAsType(source, R.id.close_head, "field 'closeHead'", ImageView.class);
    target.rlLocalVideoShrink = Utils.findRequiredViewAsType(source, R.id.video_shrink_layout, "field 'rlLocalVideoShrink'", RelativeLayout.class);
    target.imgMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar_img, "field 'imgMyAvatar'", ImageView.class);
    // When a view feeds both a field and a method, it is found once as a plain View first. The
    // description names both the field and the method, so an error message points at both uses.
    view = Utils.findRequiredView(source, R.id.expand_img, "field 'imgVideoExpand' and method 'showLocalVideo'");
    target.imgVideoExpand = Utils.castView(view, R.id.expand_img, "field 'imgVideoExpand'", ImageView.class);
    // Kept so unbind can remove this listener. The target field alone is not enough, because
    // unbind nulls the target fields first.
    view2131296639 = view;
    // Butterknife's debouncing listener ignores a further click from any bound view until the main
    // thread gets back to it. A quick double tap therefore runs showLocalVideo once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocalVideo();
      }
    });
    target.rlCountDownLayout = Utils.findRequiredViewAsType(source, R.id.user_count_down_avatar_layout, "field 'rlCountDownLayout'", RelativeLayout.class);
    target.countDwonAvatarImg = Utils.findRequiredViewAsType(source, R.id.count_down_avatar_img, "field 'countDwonAvatarImg'", CircleImageView.class);
    // switchVideo is wired to three views: this one, the remote window and the local window. Each
    // listener passes the clicked view p0, so switchVideo can tell from its argument which of the
    // three was tapped.
    view = Utils.findRequiredView(source, R.id.rl_small_vague, "field 'rlSmallVague' and method 'switchVideo'");
    target.rlSmallVague = Utils.castView(view, R.id.rl_small_vague, "field 'rlSmallVague'", RelativeLayout.class);
    view2131297785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    // Second of the three switchVideo sources. It is stored as a FrameLayout, so the layout
    // element must be a FrameLayout or castView throws.
    view = Utils.findRequiredView(source, R.id.remote_video_layout, "field 'remoteWindowLayout' and method 'switchVideo'");
    target.remoteWindowLayout = Utils.castView(view, R.id.remote_video_layout, "field 'remoteWindowLayout'", FrameLayout.class);
    view2131297638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    // Third switchVideo source. Without forwarding p0, the handler could not tell the local window
    // apart from the other two.
    view = Utils.findRequiredView(source, R.id.local_video_layout, "field 'localWindowLayout' and method 'switchVideo'");
    target.localWindowLayout = Utils.castView(view, R.id.local_video_layout, "field 'localWindowLayout'", FrameLayout.class);
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    target.btnAddView = Utils.findRequiredViewAsType(source, R.id.btn_add_view, "field 'btnAddView'", Button.class);
    // Tapping this image calls onHeadClick with no arguments. The handler gets no reference to the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
    target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", ImageView.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // Cast to ImageView. Changing this element's type in the layout requires changing the field
    // type on the target to match.
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'changeAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", ImageView.class);
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAttention();
      }
    });
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.llGoldLackTips = Utils.findRequiredViewAsType(source, R.id.ll_gold_lack_tips, "field 'llGoldLackTips'", LinearLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.gold_lack_tips_tv, "field 'tvGoldLackTips'", TextView.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_layout, "field 'layoutBottomRight'", LinearLayout.class);
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", CircleProgressBar.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    // A tap on this text calls toCharge. The same debouncing applies, so a rapid double tap starts
    // at most one call.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    view2131296468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
    target.tvBuyWechat = Utils.findRequiredViewAsType(source, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
    // playMoreStatus is bound here, while a separate button further down calls playUserMoreStatus.
    // The two are distinct handlers.
    view = Utils.findRequiredView(source, R.id.face_more_img, "field 'ivFaceMore' and method 'playMoreStatus'");
    target.ivFaceMore = Utils.castView(view, R.id.face_more_img, "field 'ivFaceMore'", ImageView.class);
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playMoreStatus();
      }
    });
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
    // setOpenGuard and setCompeteGuard, bound just below, come from two different views and take
    // no arguments.
    view = Utils.findRequiredView(source, R.id.iv_open_guard, "field 'ivOpenGuard' and method 'setOpenGuard'");
    target.ivOpenGuard = Utils.castView(view, R.id.iv_open_guard, "field 'ivOpenGuard'", ImageView.class);
    view2131297033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenGuard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compete_guard, "field 'tvCompeteGuard' and method 'setCompeteGuard'");
    target.tvCompeteGuard = Utils.castView(view, R.id.tv_compete_guard, "field 'tvCompeteGuard'", TextView.class);
    view2131298156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCompeteGuard();
      }
    });
    target.currentGuardHead = Utils.findRequiredViewAsType(source, R.id.current_guard_head_img, "field 'currentGuardHead'", ImageView.class);
    target.mRecyclerGuard = Utils.findRequiredViewAsType(source, R.id.rv_guard_recycler, "field 'mRecyclerGuard'", RecyclerView.class);
    // switchCamera is bound both here and on btn_user_switch_camera further down. Both taps reach
    // the same handler, and the handler cannot tell which view was used.
    view = Utils.findRequiredView(source, R.id.switch_camera_img, "field 'imgSwitchCamera' and method 'switchCamera'");
    target.imgSwitchCamera = Utils.castView(view, R.id.switch_camera_img, "field 'imgSwitchCamera'", ImageView.class);
    view2131297983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // addMeiyan has two sources as well: this image and btn_user_mei_yan further down.
    view = Utils.findRequiredView(source, R.id.meiyan_img, "field 'imgMeiyan' and method 'addMeiyan'");
    target.imgMeiyan = Utils.castView(view, R.id.meiyan_img, "field 'imgMeiyan'", ImageView.class);
    view2131297322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeiyan();
      }
    });
    target.rlCloseLocakVideo = Utils.findRequiredViewAsType(source, R.id.close_video_layout, "field 'rlCloseLocakVideo'", RelativeLayout.class);
    // Checkboxes get a checked-change listener instead of a click listener, so the handler
    // receives the new checked state in p1. This listener is not debounced, and Android also fires
    // it when setChecked changes the state from code, not only on user taps.
    view = Utils.findRequiredView(source, R.id.close_video_cb, "field 'cbLocalVideo' and method 'muteVideo'");
    target.cbLocalVideo = Utils.castView(view, R.id.close_video_cb, "field 'cbLocalVideo'", CheckBox.class);
    view2131296493 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.muteVideo(p0, p1);
      }
    });
    // A second checkbox feeds the same muteVideo handler. The CompoundButton argument p0 is the
    // only way for the handler to tell the two boxes apart.
    view = Utils.findRequiredView(source, R.id.user_close_video_cb, "field 'cbUserLocalVideo' and method 'muteVideo'");
    target.cbUserLocalVideo = Utils.castView(view, R.id.user_close_video_cb, "field 'cbUserLocalVideo'", CheckBox.class);
    view2131303121 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.muteVideo(p0, p1);
      }
    });
    // doMute gets the same pair of arguments as muteVideo: the box that changed and its new
    // checked state.
    view = Utils.findRequiredView(source, R.id.user_mute_video_cb, "field 'cbUserMuteVideo' and method 'doMute'");
    target.cbUserMuteVideo = Utils.castView(view, R.id.user_mute_video_cb, "field 'cbUserMuteVideo'", CheckBox.class);
    view2131303128 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.doMute(p0, p1);
      }
    });
    // sendGift is triggered from here and from btn_user_gift_send further down.
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'imgSendGift' and method 'sendGift'");
    target.imgSendGift = Utils.castView(view, R.id.send_gift_img, "field 'imgSendGift'", ImageView.class);
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    // openKeyBoard has three sources: this image, tv_edit and btn_user_text_send.
    view = Utils.findRequiredView(source, R.id.keyboard_img, "field 'imgKeyBoard' and method 'openKeyBoard'");
    target.imgKeyBoard = Utils.castView(view, R.id.keyboard_img, "field 'imgKeyBoard'", ImageView.class);
    view2131297090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // leaveRoom is bound here and again on btn_user_close further down.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'leaveRoom'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'llBottom'", LinearLayout.class);
    target.rlBtnContain = Utils.findRequiredViewAsType(source, R.id.rl_btn_contain, "field 'rlBtnContain'", RelativeLayout.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftItemView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", GiftSurfaceView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'lvMessage'", MaxListView.class);
    view = Utils.findRequiredView(source, R.id.rlly_weixin, "field 'rllyWeixin' and method 'showWechat'");
    target.rllyWeixin = Utils.castView(view, R.id.rlly_weixin, "field 'rllyWeixin'", RelativeLayout.class);
    view2131297832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showWechat();
      }
    });
    target.btn_user_weixin_hide = Utils.findRequiredViewAsType(source, R.id.btn_user_weixin_hide, "field 'btn_user_weixin_hide'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvArrowTips = Utils.findRequiredViewAsType(source, R.id.tv_arrow_tips, "field 'tvArrowTips'", TextView.class);
    // Second addMeiyan source. It is stored on its own field, separate from imgMeiyan.
    view = Utils.findRequiredView(source, R.id.btn_user_mei_yan, "field 'btnUserMeiYan' and method 'addMeiyan'");
    target.btnUserMeiYan = Utils.castView(view, R.id.btn_user_mei_yan, "field 'btnUserMeiYan'", ImageView.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeiyan();
      }
    });
    // Second switchCamera source, stored separately from imgSwitchCamera.
    view = Utils.findRequiredView(source, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera' and method 'switchCamera'");
    target.btnUserSwitchCamera = Utils.castView(view, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera'", ImageView.class);
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    target.llInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'llInputLayout'", LinearLayout.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.input_edt, "field 'edtInput'", EditText.class);
    // tvEdit is a TextView that opens the keyboard the same way the keyboard image does.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'openKeyBoard'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view2131298206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // The type check requires the element with this id to be a ProgressBar. Binding fails if the
    // layout holds any other widget type there.
    target.pbChangeProgress = Utils.findRequiredViewAsType(source, R.id.user_close_video_cb_hint, "field 'pbChangeProgress'", ProgressBar.class);
    target.mAddViewContainer = Utils.findRequiredViewAsType(source, R.id.addview_container, "field 'mAddViewContainer'", RelativeLayout.class);
    target.rl_recharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rl_recharge'", RelativeLayout.class);
    target.tv_recharge_time = Utils.findRequiredViewAsType(source, R.id.tv_recharge_time, "field 'tv_recharge_time'", TextView.class);
    // A tap calls firstRecharge. It is the last binding in this constructor that also sets a field
    // on the target.
    view = Utils.findRequiredView(source, R.id.img_first_recharge, "field 'img_first_recharge' and method 'firstRecharge'");
    target.img_first_recharge = Utils.castView(view, R.id.img_first_recharge, "field 'img_first_recharge'", ImageView.class);
    view2131296851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstRecharge();
      }
    });
    // From here on, the bindings only attach listeners and set no target field. The view is kept
    // only in this binding's own field so unbind can detach it, and the description mentions only
    // the method.
    view = Utils.findRequiredView(source, R.id.btn_user_face_more, "method 'playUserMoreStatus'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playUserMoreStatus();
      }
    });
    // playGame has two sources: this image and the btn_user_small_game view just below.
    view = Utils.findRequiredView(source, R.id.play_small_game_img, "method 'playGame'");
    view2131297442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    // Second playGame source. Debouncing is shared across Butterknife's debouncing listeners, so
    // tapping both sources in the same instant still runs only one call.
    view = Utils.findRequiredView(source, R.id.btn_user_small_game, "method 'playGame'");
    view2131296435 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    // Method-only second source for sendGift.
    view = Utils.findRequiredView(source, R.id.btn_user_gift_send, "method 'sendGift'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    // Method-only third source for openKeyBoard.
    view = Utils.findRequiredView(source, R.id.btn_user_text_send, "method 'openKeyBoard'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // Method-only second source for leaveRoom. It is the last listener registered, matching the
    // last pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.btn_user_close, "method 'leaveRoom'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
  }

  /**
   * Releases everything the constructor attached. Subclasses that override it must call this
   * version (as the CallSuper annotation requires), or the listeners and fields stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before anything else. A second
    // call on the same binding then fails at the null check instead of running the clearing again.
    VideoLiveWithFaceUActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's view fields means the activity holds no references to the bound views
    // after unbinding. Any code that reads these fields afterwards sees null.
    target.drawerLayout = null;
    target.rlSideSlip = null;
    target.rlLocalVideoMask = null;
    target.tv_close_camera_tips = null;
    target.closeHead = null;
    target.rlLocalVideoShrink = null;
    target.imgMyAvatar = null;
    target.imgVideoExpand = null;
    target.rlCountDownLayout = null;
    target.countDwonAvatarImg = null;
    target.rlSmallVague = null;
    target.remoteWindowLayout = null;
    target.localWindowLayout = null;
    target.btnAddView = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvFollow = null;
    target.tvTotalTime = null;
    target.llGoldLackTips = null;
    target.tvCountdown = null;
    target.tvGoldLackTips = null;
    target.layoutBottomRight = null;
    target.rlTimeRemain = null;
    target.pbTimeRemain = null;
    target.tvTimeRemain = null;
    target.tvCharge = null;
    target.tvBuyWechat = null;
    target.ivFaceMore = null;
    target.ivUserStatus = null;
    target.ivOpenGuard = null;
    target.tvCompeteGuard = null;
    target.currentGuardHead = null;
    target.mRecyclerGuard = null;
    target.imgSwitchCamera = null;
    target.imgMeiyan = null;
    target.rlCloseLocakVideo = null;
    target.cbLocalVideo = null;
    target.cbUserLocalVideo = null;
    target.cbUserMuteVideo = null;
    target.imgSendGift = null;
    target.imgKeyBoard = null;
    target.imgClose = null;
    target.llBottom = null;
    target.rlBtnContain = null;
    target.giftItemView = null;
    target.giftSurfaceView = null;
    target.lvMessage = null;
    target.rllyWeixin = null;
    target.btn_user_weixin_hide = null;
    target.ivArrow = null;
    target.tvArrowTips = null;
    target.btnUserMeiYan = null;
    target.btnUserSwitchCamera = null;
    target.llInputLayout = null;
    target.edtInput = null;
    target.tvEdit = null;
    target.pbChangeProgress = null;
    target.mAddViewContainer = null;
    target.rl_recharge = null;
    target.tv_recharge_time = null;
    target.img_first_recharge = null;

    // Each anonymous listener captures the final target. Removing the listeners from the views
    // breaks that link, and nulling the view fields drops this binding's own references.
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131297785.setOnClickListener(null);
    view2131297785 = null;
    view2131297638.setOnClickListener(null);
    view2131297638 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131297033.setOnClickListener(null);
    view2131297033 = null;
    view2131298156.setOnClickListener(null);
    view2131298156 = null;
    view2131297983.setOnClickListener(null);
    view2131297983 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
    ((CompoundButton) view2131296493).setOnCheckedChangeListener(null);
    view2131296493 = null;
    ((CompoundButton) view2131303121).setOnCheckedChangeListener(null);
    view2131303121 = null;
    ((CompoundButton) view2131303128).setOnCheckedChangeListener(null);
    view2131303128 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
    view2131297090.setOnClickListener(null);
    view2131297090 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131297832.setOnClickListener(null);
    view2131297832 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131298206.setOnClickListener(null);
    view2131298206 = null;
    view2131296851.setOnClickListener(null);
    view2131296851 = null;
    // The method-only views from the end of the constructor can only be reached through these
    // fields, which is why they are kept.
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    // After this last pair, every listener the constructor attached has been removed and every
    // stored view reference has been cleared.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
  }
}
