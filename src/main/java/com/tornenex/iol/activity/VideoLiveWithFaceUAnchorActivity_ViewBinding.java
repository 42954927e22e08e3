/*
 * Connects the anchor live-video screen's layout to its activity. The constructor looks up each
 * required view by resource id under one root view, stores typed references in the activity's
 * fields, and attaches click or checked-change listeners that forward to the activity's handler
 * methods. Every view that gets a listener is also kept in a private field here, so that unbind
 * can detach those listeners later. The activity is held in target from construction until unbind,
 * which must run exactly once after binding and clears the activity's view fields, the listeners
 * and the held views.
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
import com.opensource.svgaplayer.SVGAImageView;

/**
 * One instance serves one activity. All lookups happen eagerly in the constructor, so it can only
 * be built once the activity's layout is inflated; otherwise the first required lookup throws.
 */
public class VideoLiveWithFaceUAnchorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind sets it to null, and that null is how a second
   * unbind call is detected and rejected.
   */
  private VideoLiveWithFaceUAnchorActivity target;

  /**
   * These View fields exist only so unbind can remove the listeners. Each is assigned in the
   * constructor right before its listener is attached. Five of them (face-more, the two small-game
   * buttons, text-send, user close) have no matching field on the activity, so this object holds
   * the only reference to them.
   */
  private View expandImgView;
  private View rlSmallVagueView;
  private View remoteVideoLayoutView;
  private View localVideoLayoutView;
  private View headImgView;
  private View followBtnView;
  private View chargeTvView;
  private View buyWechatView;
  private View faceMoreImgView;
  private View ivOpenGuardView;
  private View tvCompeteGuardView;
  private View switchCameraImgView;
  private View meiyanImgView;
  private View closeVideoCbView;
  private View userCloseVideoCbView;
  private View sendGiftImgView;
  private View btnUserGiftSendView;
  private View keyboardImgView;
  private View closeImgView;
  private View btnUserMeiYanView;
  private View btnUserSwitchCameraView;
  private View btnUserFaceMoreView;
  private View playSmallGameImgView;
  private View btnUserSmallGameView;
  private View btnUserTextSendView;
  private View btnUserCloseView;

  /**
   * The root for all lookups is the window's decor view, so ids are searched across the whole
   * window, not only the content layout. Call this after setContentView.
   */
  @UiThread
  public VideoLiveWithFaceUAnchorActivity_ViewBinding(VideoLiveWithFaceUAnchorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is the root that every id is searched under. A missing id makes
   * Utils.findRequiredView throw IllegalStateException, and a view of the wrong class makes
   * castView throw. A layout edit that drops or retypes any of these ids therefore fails here at
   * bind time rather than as a later NullPointerException.
   */
  @UiThread
  public VideoLiveWithFaceUAnchorActivity_ViewBinding(final VideoLiveWithFaceUAnchorActivity target,
      View source) {
    this.target = target;

    // Scratch holder reused for each view that needs both a typed field and a listener. After each
    // listener is attached, it is also copied into the matching private field.
    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rlSideSlip = Utils.findRequiredViewAsType(source, R.id.side_slip_layout, "field 'rlSideSlip'", RelativeLayout.class);
    target.rlLocalVideoMask = Utils.findRequiredViewAsType(source, R.id.local_video_mask_layout, "field 'rlLocalVideoMask'", RelativeLayout.class);
    target.closeHead = Utils.findRequiredViewAsType(source, R.id.close_head, "field 'closeHead'", ImageView.class);
    target.rlLocalVideoShrink = Utils.findRequiredViewAsType(source, R.id.video_shrink_layout, "field 'rlLocalVideoShrink'", RelativeLayout.class);
    target.imgMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar_img, "field 'imgMyAvatar'", ImageView.class);
    // The quoted description is used only in the exception message when the id is missing. It
    // names both the activity field and the handler method that depend on this view.
    view = Utils.findRequiredView(source, R.id.expand_img, "field 'imgVideoExpand' and method 'showLocalVideo'");
    target.imgVideoExpand = Utils.castView(view, R.id.expand_img, "field 'imgVideoExpand'", ImageView.class);
    expandImgView = view;
    // The debouncing listener calls doClick on a tap, but it drops further taps until clicks are
    // re-enabled on the main thread. A rapid double tap therefore triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocalVideo();
      }
    });
    target.rlCountDownLayout = Utils.findRequiredViewAsType(source, R.id.user_count_down_avatar_layout, "field 'rlCountDownLayout'", RelativeLayout.class);
    target.countDwonAvatarImg = Utils.findRequiredViewAsType(source, R.id.count_down_avatar_img, "field 'countDwonAvatarImg'", CircleImageView.class);
    // Three views call the same switchVideo handler, and each passes p0, the tapped view itself,
    // so the activity can tell which video area was touched: this blurred small area, the remote
    // layout or the local layout.
    view = Utils.findRequiredView(source, R.id.rl_small_vague, "field 'rlSmallVague' and method 'switchVideo'");
    target.rlSmallVague = Utils.castView(view, R.id.rl_small_vague, "field 'rlSmallVague'", RelativeLayout.class);
    rlSmallVagueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    // The remote video container is both stored as a FrameLayout and made clickable. The cast
    // fails at bind time if the layout declares a different type for this id.
    view = Utils.findRequiredView(source, R.id.remote_video_layout, "field 'remoteWindowLayout' and method 'switchVideo'");
    target.remoteWindowLayout = Utils.castView(view, R.id.remote_video_layout, "field 'remoteWindowLayout'", FrameLayout.class);
    remoteVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_video_layout, "field 'localWindowLayout' and method 'switchVideo'");
    target.localWindowLayout = Utils.castView(view, R.id.local_video_layout, "field 'localWindowLayout'", FrameLayout.class);
    localVideoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchVideo(p0);
      }
    });
    // Plain lookups like this one attach no listener, so unbind only nulls the activity field and
    // keeps no separate reference here.
    target.btnAddView = Utils.findRequiredViewAsType(source, R.id.btn_add_view, "field 'btnAddView'", Button.class);
    view = Utils.findRequiredView(source, R.id.head_img, "field 'imgHead' and method 'onHeadClick'");
    target.imgHead = Utils.castView(view, R.id.head_img, "field 'imgHead'", ImageView.class);
    headImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_btn, "field 'tvFollow' and method 'changeAttention'");
    target.tvFollow = Utils.castView(view, R.id.follow_btn, "field 'tvFollow'", ImageView.class);
    followBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAttention();
      }
    });
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time_tv, "field 'tvTotalTime'", TextView.class);
    target.tvGoldLackTips = Utils.findRequiredViewAsType(source, R.id.gold_lack_tips_tv, "field 'tvGoldLackTips'", TextView.class);
    target.layoutBottomRight = Utils.findRequiredViewAsType(source, R.id.bottom_right_layout, "field 'layoutBottomRight'", LinearLayout.class);
    target.rlTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_layout, "field 'rlTimeRemain'", RelativeLayout.class);
    target.pbTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_reamin_progress_bar, "field 'pbTimeRemain'", CircleProgressBar.class);
    target.tvTimeRemain = Utils.findRequiredViewAsType(source, R.id.time_remain_tv, "field 'tvTimeRemain'", TextView.class);
    // The charge, buy and face-more controls each forward to a no-argument handler, so those
    // handlers cannot tell which view fired. Each view here has only one handler.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'toCharge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    chargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_wechat, "field 'tvBuyWechat' and method 'recommendOrBuyWechat'");
    target.tvBuyWechat = Utils.castView(view, R.id.buy_wechat, "field 'tvBuyWechat'", TextView.class);
    buyWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendOrBuyWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.face_more_img, "field 'ivFaceMore' and method 'playMoreStatus'");
    target.ivFaceMore = Utils.castView(view, R.id.face_more_img, "field 'ivFaceMore'", ImageView.class);
    faceMoreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playMoreStatus();
      }
    });
    target.ivUserStatus = Utils.findRequiredViewAsType(source, R.id.iv_user_status, "field 'ivUserStatus'", ImageView.class);
    // The two guard controls are separate views with separate handlers (setOpenGuard and
    // setCompeteGuard), bound back to back.
    view = Utils.findRequiredView(source, R.id.iv_open_guard, "field 'ivOpenGuard' and method 'setOpenGuard'");
    target.ivOpenGuard = Utils.castView(view, R.id.iv_open_guard, "field 'ivOpenGuard'", ImageView.class);
    ivOpenGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenGuard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compete_guard, "field 'tvCompeteGuard' and method 'setCompeteGuard'");
    target.tvCompeteGuard = Utils.castView(view, R.id.tv_compete_guard, "field 'tvCompeteGuard'", TextView.class);
    tvCompeteGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCompeteGuard();
      }
    });
    target.currentGuardHead = Utils.findRequiredViewAsType(source, R.id.current_guard_head_img, "field 'currentGuardHead'", ImageView.class);
    target.mRecyclerGuard = Utils.findRequiredViewAsType(source, R.id.rv_guard_recycler, "field 'mRecyclerGuard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.switch_camera_img, "field 'imgSwitchCamera' and method 'switchCamera'");
    target.imgSwitchCamera = Utils.castView(view, R.id.switch_camera_img, "field 'imgSwitchCamera'", ImageView.class);
    switchCameraImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // The beauty and switch-camera actions each have two triggers, the anchor-side images here and
    // the user-side buttons further down. Both sets call the same activity method.
    view = Utils.findRequiredView(source, R.id.meiyan_img, "field 'imgMeiyan' and method 'addMeiyan'");
    target.imgMeiyan = Utils.castView(view, R.id.meiyan_img, "field 'imgMeiyan'", ImageView.class);
    meiyanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeiyan();
      }
    });
    target.rlCloseLocakVideo = Utils.findRequiredViewAsType(source, R.id.close_video_layout, "field 'rlCloseLocakVideo'", RelativeLayout.class);
    // The checkboxes use an OnCheckedChangeListener instead of a click listener. muteVideo gets
    // the box and its new checked state, and it also runs when the checked state is changed from
    // code, not only by a tap.
    view = Utils.findRequiredView(source, R.id.close_video_cb, "field 'cbLocalVideo' and method 'muteVideo'");
    target.cbLocalVideo = Utils.castView(view, R.id.close_video_cb, "field 'cbLocalVideo'", CheckBox.class);
    closeVideoCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.muteVideo(p0, p1);
      }
    });
    // This second checkbox shares muteVideo with the first. The CompoundButton argument is the
    // only way the handler can tell the two apart.
    view = Utils.findRequiredView(source, R.id.user_close_video_cb, "field 'cbUserLocalVideo' and method 'muteVideo'");
    target.cbUserLocalVideo = Utils.castView(view, R.id.user_close_video_cb, "field 'cbUserLocalVideo'", CheckBox.class);
    userCloseVideoCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.muteVideo(p0, p1);
      }
    });
    // The field is bound to the id user_close_video_cb_hint and must be a ProgressBar there, or
    // castView throws when binding.
    target.pbChangeProgress = Utils.findRequiredViewAsType(source, R.id.user_close_video_cb_hint, "field 'pbChangeProgress'", ProgressBar.class);
    // sendGift is wired to this image and to the user-side gift button below. The handler takes no
    // argument, so both triggers behave identically.
    view = Utils.findRequiredView(source, R.id.send_gift_img, "field 'imgSendGift' and method 'sendGift'");
    target.imgSendGift = Utils.castView(view, R.id.send_gift_img, "field 'imgSendGift'", ImageView.class);
    sendGiftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_gift_send, "field 'btn_user_gift_send' and method 'sendGift'");
    target.btn_user_gift_send = Utils.castView(view, R.id.btn_user_gift_send, "field 'btn_user_gift_send'", ImageView.class);
    btnUserGiftSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_img, "field 'imgKeyBoard' and method 'openKeyBoard'");
    target.imgKeyBoard = Utils.castView(view, R.id.keyboard_img, "field 'imgKeyBoard'", ImageView.class);
    keyboardImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // Leaving the room is reachable from this close image and from the user-side close button
    // bound at the end of the constructor.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'leaveRoom'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
    // The next group of lookups attach no listeners. These include the gift display views, the
    // message list and the arrow tips, which the activity drives directly through its fields.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'llBottom'", LinearLayout.class);
    target.rlBtnContain = Utils.findRequiredViewAsType(source, R.id.rl_btn_contain, "field 'rlBtnContain'", LinearLayout.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item_view, "field 'giftItemView'", GiftItemView.class);
    target.giftSurfaceView = Utils.findRequiredViewAsType(source, R.id.large_gift_image_view, "field 'giftSurfaceView'", GiftSurfaceView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'lvMessage'", MaxListView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvArrowTips = Utils.findRequiredViewAsType(source, R.id.tv_arrow_tips, "field 'tvArrowTips'", TextView.class);
    // User-side duplicate of the beauty button. It is stored in its own activity field and held
    // here for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_user_mei_yan, "field 'btnUserMeiYan' and method 'addMeiyan'");
    target.btnUserMeiYan = Utils.castView(view, R.id.btn_user_mei_yan, "field 'btnUserMeiYan'", ImageView.class);
    btnUserMeiYanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMeiyan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera' and method 'switchCamera'");
    target.btnUserSwitchCamera = Utils.castView(view, R.id.btn_user_switch_camera, "field 'btnUserSwitchCamera'", ImageView.class);
    btnUserSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
    // btnTest and mAddViewContainer are looked up without listeners. Any click handling for them
    // must be set by the activity itself.
    target.btnTest = Utils.findRequiredViewAsType(source, R.id.btn_test, "field 'btnTest'", ImageView.class);
    target.mAddViewContainer = Utils.findRequiredViewAsType(source, R.id.addview_container, "field 'mAddViewContainer'", RelativeLayout.class);
    // From here on, views are bound for their click handler only. The description names just the
    // method, no activity field is set, and the private field below is the only reference to the
    // view.
    view = Utils.findRequiredView(source, R.id.btn_user_face_more, "method 'playUserMoreStatus'");
    btnUserFaceMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playUserMoreStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_small_game_img, "method 'playGame'");
    playSmallGameImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    // playGame has two triggers, the small-game image above and this user-side button. Removing
    // either id from the layout makes binding throw.
    view = Utils.findRequiredView(source, R.id.btn_user_small_game, "method 'playGame'");
    btnUserSmallGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_text_send, "method 'openKeyBoard'");
    btnUserTextSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openKeyBoard();
      }
    });
    // Second trigger for leaveRoom alongside the close image. It is bound last, so it is also the
    // last listener detached in unbind.
    view = Utils.findRequiredView(source, R.id.btn_user_close, "method 'leaveRoom'");
    btnUserCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveRoom();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local before this.target is cleared. That way the clearing below
    // can still reach the activity's fields, while any repeat call already sees null.
    VideoLiveWithFaceUAnchorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view hierarchy. Activity
    // code that touches any of these fields after unbind will hit a NullPointerException.
    target.drawerLayout = null;
    target.rlSideSlip = null;
    target.rlLocalVideoMask = null;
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
    target.pbChangeProgress = null;
    target.imgSendGift = null;
    target.btn_user_gift_send = null;
    target.imgKeyBoard = null;
    target.imgClose = null;
    target.llBottom = null;
    target.rlBtnContain = null;
    target.giftItemView = null;
    target.giftSurfaceView = null;
    target.img_svga = null;
    target.img_gif = null;
    target.lvMessage = null;
    target.ivArrow = null;
    target.tvArrowTips = null;
    target.btnUserMeiYan = null;
    target.btnUserSwitchCamera = null;
    target.btnTest = null;
    target.mAddViewContainer = null;

    // Listeners are removed because each anonymous listener captures the activity through the
    // final target parameter. Without this, a view that outlives the activity would keep it
    // reachable and could still call its handlers. The two checkboxes further down are cleared
    // through a CompoundButton cast with setOnCheckedChangeListener(null), since clearing a click
    // listener would leave muteVideo attached.
    expandImgView.setOnClickListener(null);
    expandImgView = null;
    rlSmallVagueView.setOnClickListener(null);
    rlSmallVagueView = null;
    remoteVideoLayoutView.setOnClickListener(null);
    remoteVideoLayoutView = null;
    localVideoLayoutView.setOnClickListener(null);
    localVideoLayoutView = null;
    headImgView.setOnClickListener(null);
    headImgView = null;
    followBtnView.setOnClickListener(null);
    followBtnView = null;
    chargeTvView.setOnClickListener(null);
    chargeTvView = null;
    buyWechatView.setOnClickListener(null);
    buyWechatView = null;
    faceMoreImgView.setOnClickListener(null);
    faceMoreImgView = null;
    ivOpenGuardView.setOnClickListener(null);
    ivOpenGuardView = null;
    tvCompeteGuardView.setOnClickListener(null);
    tvCompeteGuardView = null;
    switchCameraImgView.setOnClickListener(null);
    switchCameraImgView = null;
    meiyanImgView.setOnClickListener(null);
    meiyanImgView = null;
    ((CompoundButton) closeVideoCbView).setOnCheckedChangeListener(null);
    closeVideoCbView = null;
    ((CompoundButton) userCloseVideoCbView).setOnCheckedChangeListener(null);
    userCloseVideoCbView = null;
    // The two gift-sending views had separate listener instances that both call sendGift, so each
    // one has to be cleared on its own.
    sendGiftImgView.setOnClickListener(null);
    sendGiftImgView = null;
    btnUserGiftSendView.setOnClickListener(null);
    btnUserGiftSendView = null;
    keyboardImgView.setOnClickListener(null);
    keyboardImgView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    btnUserMeiYanView.setOnClickListener(null);
    btnUserMeiYanView = null;
    btnUserSwitchCameraView.setOnClickListener(null);
    btnUserSwitchCameraView = null;
    // The last five views are method-only bindings. Nulling these private fields releases the only
    // references this binder held to them.
    btnUserFaceMoreView.setOnClickListener(null);
    btnUserFaceMoreView = null;
    playSmallGameImgView.setOnClickListener(null);
    playSmallGameImgView = null;
    btnUserSmallGameView.setOnClickListener(null);
    btnUserSmallGameView = null;
    btnUserTextSendView.setOnClickListener(null);
    btnUserTextSendView = null;
    // After this line, every field of the binder is null, and only the target check at the top
    // stops a repeated unbind from failing on the first listener call.
    btnUserCloseView.setOnClickListener(null);
    btnUserCloseView = null;
  }
}
