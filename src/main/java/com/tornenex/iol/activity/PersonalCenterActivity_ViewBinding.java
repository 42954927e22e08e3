/*
 * Wires PersonalCenterActivity to its layout. The constructor looks up 78 views into the
 * activity's fields and attaches debounced click listeners to twelve views, each of which calls
 * one no-argument method on the activity. Eight of the clicked views also land in activity fields;
 * the other four, img_wx, tv_messgae, tv_gift and hiddel_img, are only clickable. The binder keeps
 * its own reference to every clicked view, so unbind() can detach those listeners after nulling
 * the activity's fields. Bind once on the UI thread after the layout exists, and unbind once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.view.LineBreakUnClickLayout;
import com.tornenex.iol.view.MediumBoldTextView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views and click handlers of PersonalCenterActivity; unbind() undoes it.
 */
public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads and clears it first, so a second
   * call throws instead of touching the views twice.
   */
  private PersonalCenterActivity target;

  /**
   * There is one field per view that got a click listener. They exist only so that unbind() can
   * reach each view and call setOnClickListener(null), since four of these views have no activity
   * field at all.
   */
  private View rlPersonCallView;
  private View backImgView;
  private View moreImgView;
  private View voiceSignaturePlayImgView;
  private View tvTitlePhotoView;
  private View tvTitleVideoView;
  private View tvTitleMomentsView;
  private View tvTitleDataView;
  private View imgWxView;
  private View tvMessgaeView;
  private View tvGiftView;
  /**
   * This is the last of the twelve; the views are released in unbind() in the same order their
   * listeners are attached below.
   */
  private View hiddelImgView;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // The decor view holds the whole window, so every id below is searched across it; if the
    // layout is not set yet, the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    // Stored before any lookup. If a lookup throws partway, the activity keeps the fields set so
    // far, and the caller never gets a binder to unbind them.
    this.target = target;

    // This variable is reused for each clicked view and holds the raw View between the lookup, the
    // typed cast and the listener setup.
    View view;
    // Plain fields come from findRequiredViewAsType, which finds and casts in one call and throws
    // with the quoted description if the id is absent or the view has another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTitle'", RelativeLayout.class);
    // Clicked views take two steps. findRequiredView runs first, with a description that names
    // both the field and the method, so a missing view reports both. castView then produces the
    // typed field value.
    view = Utils.findRequiredView(source, R.id.rl_person_call, "field 'rl_person_call' and method 'onVideoCallClick'");
    target.rl_person_call = Utils.castView(view, R.id.rl_person_call, "field 'rl_person_call'", RelativeLayout.class);
    // Saved for unbind(); without it, the listener below, which captures the activity, would stay
    // on the view after the bindings are cleared.
    rlPersonCallView = view;
    // DebouncingOnClickListener drops further clicks, on every view that uses it, until a reset
    // posted to the main thread runs. A fast double tap therefore starts only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The call uses the final constructor parameter captured by this anonymous class, not
        // this.target, so it does not depend on the binder's field.
        target.onVideoCallClick();
      }
    });
    // The same four steps follow: look up the view, cast it into the activity field, remember the
    // View and attach a listener, here one that calls back().
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Every clicked view in this file repeats that pattern; only the id, the activity field, the
    // View holder and the called method change.
    view = Utils.findRequiredView(source, R.id.more_img, "field 'imgMore' and method 'more'");
    target.imgMore = Utils.castView(view, R.id.more_img, "field 'imgMore'", ImageView.class);
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    // From here the plain lookups run in the order written. The first missing id stops the
    // constructor and leaves every later field of the activity unset.
    target.userFollowBtn = Utils.findRequiredViewAsType(source, R.id.user_follow_btn, "field 'userFollowBtn'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, R.id.profession_tv, "field 'tvProfession'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'tvBirthday'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'tvConstellation'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tvAnchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id_tv, "field 'tvAnchorId'", TextView.class);
    // Typed as CircleImageView, so a plain ImageView under head_img in the layout would fail the
    // cast and throw.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'ivHead'", CircleImageView.class);
    target.imgAnchorOnlineStatus = Utils.findRequiredViewAsType(source, R.id.anchor_online_status_img, "field 'imgAnchorOnlineStatus'", ImageView.class);
    target.rlAnchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id_layout, "field 'rlAnchorId'", RelativeLayout.class);
    target.hobbyTv = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'hobbyTv'", TextView.class);
    target.hobbyLabel = Utils.findRequiredViewAsType(source, R.id.hobby_label, "field 'hobbyLabel'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'rvPhoto'", RecyclerView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'rvVideo'", RecyclerView.class);
    target.rvMoment = Utils.findRequiredViewAsType(source, R.id.moment_rv, "field 'rvMoment'", RecyclerView.class);
    target.rvMomentPics = Utils.findRequiredViewAsType(source, R.id.rcy_moment_pics, "field 'rvMomentPics'", RecyclerView.class);
    // The cast demands the Banner class from com.ms.banner, or a subclass of it, under
    // banner_media.
    target.mMediaBanner = Utils.findRequiredViewAsType(source, R.id.banner_media, "field 'mMediaBanner'", Banner.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", LinearLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'tvSignature'", TextView.class);
    target.llVoiceSignature = Utils.findRequiredViewAsType(source, R.id.ll_voice_signature, "field 'llVoiceSignature'", LinearLayout.class);
    // The voice-signature play image is both an activity field and a click target that calls
    // playVoiceSignature().
    view = Utils.findRequiredView(source, R.id.voice_signature_play_img, "field 'imgVoiceSignaturePlay' and method 'playVoiceSignature'");
    target.imgVoiceSignaturePlay = Utils.castView(view, R.id.voice_signature_play_img, "field 'imgVoiceSignaturePlay'", ImageView.class);
    voiceSignaturePlayImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoiceSignature();
      }
    });
    // voice_sign_center is a plain lookup with no listener; only the play image above reacts to
    // taps.
    target.voice_sign_center = Utils.findRequiredViewAsType(source, R.id.voice_sign_center, "field 'voice_sign_center'", ImageView.class);
    target.tvVoiceSignatureTime = Utils.findRequiredViewAsType(source, R.id.voice_seconds_tv, "field 'tvVoiceSignatureTime'", TextView.class);
    target.lnly_call_free = Utils.findRequiredViewAsType(source, R.id.lnly_call_free, "field 'lnly_call_free'", LinearLayout.class);
    target.lnly_call_price = Utils.findRequiredViewAsType(source, R.id.lnly_call_price, "field 'lnly_call_price'", LinearLayout.class);
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.tvPhototips = Utils.findRequiredViewAsType(source, R.id.tv_photo_tips, "field 'tvPhototips'", TextView.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    target.ivTitlePhoto = Utils.findRequiredViewAsType(source, R.id.iv_title_photo, "field 'ivTitlePhoto'", ImageView.class);
    // The cast checks the project's MediumBoldTextView type, not just TextView, so the layout must
    // use that class for tv_title_photo.
    view = Utils.findRequiredView(source, R.id.tv_title_photo, "field 'tvTitlePhoto' and method 'checkedPhoto'");
    target.tvTitlePhoto = Utils.castView(view, R.id.tv_title_photo, "field 'tvTitlePhoto'", MediumBoldTextView.class);
    tvTitlePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedPhoto();
      }
    });
    // rlTitlePhoto is a RelativeLayout but rlTitlePhoto2 is a LinearLayout; each id must keep the
    // type written here, or the cast throws.
    target.rlTitlePhoto = Utils.findRequiredViewAsType(source, R.id.rl_title_photo, "field 'rlTitlePhoto'", RelativeLayout.class);
    target.rlTitlePhoto2 = Utils.findRequiredViewAsType(source, R.id.rl_title_photo2, "field 'rlTitlePhoto2'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.ivTitleVideo = Utils.findRequiredViewAsType(source, R.id.iv_title_video, "field 'ivTitleVideo'", ImageView.class);
    // Each of the four title texts, for photo, video, moments and data, routes to its own method:
    // checkedPhoto, checkedVideo, checkedMoment and checkedData.
    view = Utils.findRequiredView(source, R.id.tv_title_video, "field 'tvTitleVideo' and method 'checkedVideo'");
    target.tvTitleVideo = Utils.castView(view, R.id.tv_title_video, "field 'tvTitleVideo'", MediumBoldTextView.class);
    tvTitleVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedVideo();
      }
    });
    target.rlTitleVideo = Utils.findRequiredViewAsType(source, R.id.rl_title_video, "field 'rlTitleVideo'", RelativeLayout.class);
    target.rlTitleVideo2 = Utils.findRequiredViewAsType(source, R.id.rl_title_video2, "field 'rlTitleVideo2'", LinearLayout.class);
    target.ivTitleMoment = Utils.findRequiredViewAsType(source, R.id.iv_title_moments, "field 'ivTitleMoment'", ImageView.class);
    // The id is plural but the field is singular. The description follows the field name, so an
    // error here reports 'tvTitleMoment'.
    view = Utils.findRequiredView(source, R.id.tv_title_moments, "field 'tvTitleMoment' and method 'checkedMoment'");
    target.tvTitleMoment = Utils.castView(view, R.id.tv_title_moments, "field 'tvTitleMoment'", MediumBoldTextView.class);
    tvTitleMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedMoment();
      }
    });
    target.rlTitleMoment = Utils.findRequiredViewAsType(source, R.id.rl_title_moments, "field 'rlTitleMoment'", RelativeLayout.class);
    // rlTitleData and ivTitleData are plain lookups; as with the other tabs, only the text view
    // below receives the click.
    target.rlTitleData = Utils.findRequiredViewAsType(source, R.id.rl_title_data, "field 'rlTitleData'", RelativeLayout.class);
    target.ivTitleData = Utils.findRequiredViewAsType(source, R.id.iv_title_data, "field 'ivTitleData'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_data, "field 'tvTitleData' and method 'checkedData'");
    target.tvTitleData = Utils.castView(view, R.id.tv_title_data, "field 'tvTitleData'", MediumBoldTextView.class);
    tvTitleDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkedData();
      }
    });
    target.lnly_user_info = Utils.findRequiredViewAsType(source, R.id.lnly_user_info, "field 'lnly_user_info'", LinearLayout.class);
    // This is a SmartRefreshLayout; the cast fails if smart_refresh_layout is declared as any
    // other class.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.clData = Utils.findRequiredViewAsType(source, R.id.cl_data, "field 'clData'", ConstraintLayout.class);
    target.llMoment = Utils.findRequiredViewAsType(source, R.id.ll_moment, "field 'llMoment'", LinearLayout.class);
    target.rlly_moment_title = Utils.findRequiredViewAsType(source, R.id.rlly_moment_title, "field 'rlly_moment_title'", RelativeLayout.class);
    target.tv_moment_title = Utils.findRequiredViewAsType(source, R.id.tv_moment_title, "field 'tv_moment_title'", TextView.class);
    target.llAnchorTag = Utils.findRequiredViewAsType(source, R.id.ll_anchor_tag, "field 'llAnchorTag'", LinearLayout.class);
    target.tvAcceptEngagement = Utils.findRequiredViewAsType(source, R.id.tv_accept_engagement, "field 'tvAcceptEngagement'", TextView.class);
    target.tvAcceptLivetogether = Utils.findRequiredViewAsType(source, R.id.tv_accept_livetogether, "field 'tvAcceptLivetogether'", TextView.class);
    target.tvAcceptDivorce = Utils.findRequiredViewAsType(source, R.id.tv_accept_divorce, "field 'tvAcceptDivorce'", TextView.class);
    // The view under cl_info_tip must be a LinearLayout for the cast to pass; hiddel_img further
    // down calls hideInfoTipView().
    target.clInfoTip = Utils.findRequiredViewAsType(source, R.id.cl_info_tip, "field 'clInfoTip'", LinearLayout.class);
    target.tvNickNameTip = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_tip, "field 'tvNickNameTip'", TextView.class);
    target.tvLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
    target.tvSignatureTip = Utils.findRequiredViewAsType(source, R.id.tv_signature_tip, "field 'tvSignatureTip'", TextView.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // LineBreakUnClickLayout is a project view class; the cast requires that class or a subclass.
    target.layout_label = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layout_label'", LineBreakUnClickLayout.class);
    target.img_person_wx = Utils.findRequiredViewAsType(source, R.id.img_person_wx, "field 'img_person_wx'", ImageView.class);
    target.img_person_gitfs = Utils.findRequiredViewAsType(source, R.id.img_person_gitfs, "field 'img_person_gitfs'", ImageView.class);
    target.tv_person_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_person_fans_num, "field 'tv_person_fans_num'", TextView.class);
    target.tv_person_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_person_follow_num, "field 'tv_person_follow_num'", TextView.class);
    target.tv_person_constellation = Utils.findRequiredViewAsType(source, R.id.tv_person_constellation, "field 'tv_person_constellation'", TextView.class);
    target.tv_person_profession = Utils.findRequiredViewAsType(source, R.id.tv_person_profession, "field 'tv_person_profession'", TextView.class);
    target.tv_person_hobby = Utils.findRequiredViewAsType(source, R.id.tv_person_hobby, "field 'tv_person_hobby'", TextView.class);
    target.tv_person_coin = Utils.findRequiredViewAsType(source, R.id.tv_person_coin, "field 'tv_person_coin'", TextView.class);
    target.tv_call_price = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'tv_call_price'", TextView.class);
    target.tv_call_free = Utils.findRequiredViewAsType(source, R.id.tv_call_free, "field 'tv_call_free'", TextView.class);
    target.tv_auth_body = Utils.findRequiredViewAsType(source, R.id.tv_auth_body, "field 'tv_auth_body'", TextView.class);
    target.tv_auth_name = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tv_auth_name'", TextView.class);
    target.tv_hint_one = Utils.findRequiredViewAsType(source, R.id.tv_hint_one, "field 'tv_hint_one'", TextView.class);
    // Click-only bindings start here. The description names just the method, the View goes only
    // into imgWxView, and no activity field is set.
    view = Utils.findRequiredView(source, R.id.img_wx, "method 'checkOrCopyWechat'");
    imgWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkOrCopyWechat();
      }
    });
    // tvMessgaeView carries the id's spelling, and unbind() uses that same name; tapping this view
    // calls messageChat().
    view = Utils.findRequiredView(source, R.id.tv_messgae, "method 'messageChat'");
    tvMessgaeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageChat();
      }
    });
    // Nothing in the activity can reach this view through a field; it exists for this binder only
    // to forward taps to showGifts().
    view = Utils.findRequiredView(source, R.id.tv_gift, "method 'showGifts'");
    tvGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGifts();
      }
    });
    // This is the last binding. If this lookup throws, the eleven listeners already attached stay
    // on their views, with no binder to remove them.
    view = Utils.findRequiredView(source, R.id.hiddel_img, "method 'hideInfoTipView'");
    hiddelImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideInfoTipView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    // The check comes before anything is cleared, so a repeat call fails at once without touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a later call is refused even if a step below were
    // to throw.
    this.target = null;

    // All 78 activity fields set in the constructor are nulled here. Any activity code that reads
    // one afterwards, such as a late callback, gets null.
    target.scrollView = null;
    target.rlTitle = null;
    target.rl_person_call = null;
    target.imgBack = null;
    target.imgMore = null;
    target.userFollowBtn = null;
    target.tvNickName = null;
    target.tvProfession = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.tv_level = null;
    target.tvAnchorId = null;
    target.ivHead = null;
    target.imgAnchorOnlineStatus = null;
    target.rlAnchorId = null;
    target.hobbyTv = null;
    target.hobbyLabel = null;
    target.rvPhoto = null;
    target.rvVideo = null;
    target.rvMoment = null;
    target.rvMomentPics = null;
    target.mMediaBanner = null;
    target.circleIndicator = null;
    target.tvSignature = null;
    target.llVoiceSignature = null;
    target.imgVoiceSignaturePlay = null;
    target.voice_sign_center = null;
    target.tvVoiceSignatureTime = null;
    target.lnly_call_free = null;
    target.lnly_call_price = null;
    target.tvAuth = null;
    target.tvPhototips = null;
    target.llPhoto = null;
    target.ivTitlePhoto = null;
    target.tvTitlePhoto = null;
    target.rlTitlePhoto = null;
    target.rlTitlePhoto2 = null;
    target.llVideo = null;
    target.ivTitleVideo = null;
    target.tvTitleVideo = null;
    target.rlTitleVideo = null;
    target.rlTitleVideo2 = null;
    target.ivTitleMoment = null;
    target.tvTitleMoment = null;
    target.rlTitleMoment = null;
    target.rlTitleData = null;
    target.ivTitleData = null;
    target.tvTitleData = null;
    target.lnly_user_info = null;
    target.smartRefreshLayout = null;
    target.clData = null;
    target.llMoment = null;
    target.rlly_moment_title = null;
    target.tv_moment_title = null;
    target.llAnchorTag = null;
    target.tvAcceptEngagement = null;
    target.tvAcceptLivetogether = null;
    target.tvAcceptDivorce = null;
    target.clInfoTip = null;
    target.tvNickNameTip = null;
    target.tvLevelTip = null;
    target.tvSignatureTip = null;
    target.llAuth = null;
    target.tv_address = null;
    target.layout_label = null;
    target.img_person_wx = null;
    target.img_person_gitfs = null;
    target.tv_person_fans_num = null;
    target.tv_person_follow_num = null;
    target.tv_person_constellation = null;
    target.tv_person_profession = null;
    target.tv_person_hobby = null;
    target.tv_person_coin = null;
    target.tv_call_price = null;
    target.tv_call_free = null;
    target.tv_auth_body = null;
    target.tv_auth_name = null;
    // This is the last field. The four click-only views had no field, so this list is shorter than
    // the set of views bound.
    target.tv_hint_one = null;

    // Listeners come off after the fields. Each one captured the activity, so a listener left in
    // place would keep the activity reachable from its view.
    rlPersonCallView.setOnClickListener(null);
    // The binder's own reference goes too, so after unbind() it holds no views.
    rlPersonCallView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;
    voiceSignaturePlayImgView.setOnClickListener(null);
    voiceSignaturePlayImgView = null;
    tvTitlePhotoView.setOnClickListener(null);
    tvTitlePhotoView = null;
    tvTitleVideoView.setOnClickListener(null);
    tvTitleVideoView = null;
    tvTitleMomentsView.setOnClickListener(null);
    tvTitleMomentsView = null;
    tvTitleDataView.setOnClickListener(null);
    tvTitleDataView = null;
    // The four click-only views are released the same way; their View field was the only reference
    // to them in this class.
    imgWxView.setOnClickListener(null);
    imgWxView = null;
    tvMessgaeView.setOnClickListener(null);
    tvMessgaeView = null;
    tvGiftView.setOnClickListener(null);
    tvGiftView = null;
    hiddelImgView.setOnClickListener(null);
    // After this the binder holds nothing. It cannot bind again, because only a constructor binds,
    // so a new instance is needed.
    hiddelImgView = null;
  }
}
