/*
 * Connects LiveCallAnswerActivity's fields to the views in its layout and sends clicks on five of
 * those views to activity methods. The constructor looks up each view by id and stores it in the
 * matching field. For each clickable view it also keeps a private reference and installs a
 * debounced listener that calls back into the target. unbind reverses this: it nulls every bound
 * field, detaches each listener and drops the kept references. It must therefore run after the
 * constructor, and only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class LiveCallAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It becomes null in unbind, which is how a second unbind is
   * detected.
   */
  private LiveCallAnswerActivity target;

  /**
   * Each clickable view is kept in its own field, set once in the constructor, only so unbind can
   * detach its click listener later.
   */
  private View view2131296320;

  private View view2131297630;

  private View view2131296835;

  private View view2131296832;

  private View view2131296992;

  @UiThread
  public LiveCallAnswerActivity_ViewBinding(LiveCallAnswerActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set. Otherwise every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCallAnswerActivity_ViewBinding(final LiveCallAnswerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is of
    // another class. The quoted text names the field in that message.
    target.tvCallType = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'tvCallType'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.imgHeadSmall = Utils.findRequiredViewAsType(source, R.id.head_img_small, "field 'imgHeadSmall'", CircleImageView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    // A view that is both a field and a click target takes two steps. findRequiredView fetches the
    // plain View, castView checks its type for the field, and that same View then gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.agree_tv, "field 'tvAnswer' and method 'answer'");
    target.tvAnswer = Utils.castView(view, R.id.agree_tv, "field 'tvAnswer'", TextView.class);
    view2131296320 = view;
    // The debounced listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap calls answer() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.answer();
      }
    });
    view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'tvRefuse' and method 'refuse'");
    target.tvRefuse = Utils.castView(view, R.id.refuse_tv, "field 'tvRefuse'", TextView.class);
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.refuse();
      }
    });
    // Non-clickable views bind straight to their fields and keep no extra reference.
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.lnly_call_free = Utils.findRequiredViewAsType(source, R.id.lnly_call_free, "field 'lnly_call_free'", LinearLayout.class);
    target.tv_tag_free = Utils.findRequiredViewAsType(source, R.id.tv_tag_free, "field 'tv_tag_free'", TextView.class);
    target.tv_free_text = Utils.findRequiredViewAsType(source, R.id.tv_free_text, "field 'tv_free_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_call_video_minimize, "field 'img_call_video_minimize' and method 'minimize'");
    target.img_call_video_minimize = Utils.castView(view, R.id.img_call_video_minimize, "field 'img_call_video_minimize'", ImageView.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call_guide, "field 'img_call_guide' and method 'callGuide'");
    target.img_call_guide = Utils.castView(view, R.id.img_call_guide, "field 'img_call_guide'", ImageView.class);
    view2131296832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callGuide();
      }
    });
    target.iv_call_tip_safe = Utils.findRequiredViewAsType(source, R.id.iv_call_tip_safe, "field 'iv_call_tip_safe'", ImageView.class);
    target.img_call_tips = Utils.findRequiredViewAsType(source, R.id.img_call_tips, "field 'img_call_tips'", ImageView.class);
    target.tvAcceptEngagement = Utils.findRequiredViewAsType(source, R.id.tv_accept_engagement, "field 'tvAcceptEngagement'", TextView.class);
    target.tvAcceptLivetogether = Utils.findRequiredViewAsType(source, R.id.tv_accept_livetogether, "field 'tvAcceptLivetogether'", TextView.class);
    target.tvAcceptDivorce = Utils.findRequiredViewAsType(source, R.id.tv_accept_divorce, "field 'tvAcceptDivorce'", TextView.class);
    target.llAnchorTag = Utils.findRequiredViewAsType(source, R.id.ll_anchor_tag, "field 'llAnchorTag'", LinearLayout.class);
    target.llCallTag = Utils.findRequiredViewAsType(source, R.id.lnly_call_tag, "field 'llCallTag'", LinearLayout.class);
    target.tvAcceptTag1 = Utils.findRequiredViewAsType(source, R.id.tv_accept_tag1, "field 'tvAcceptTag1'", TextView.class);
    target.tvAcceptTag2 = Utils.findRequiredViewAsType(source, R.id.tv_accept_tag2, "field 'tvAcceptTag2'", TextView.class);
    // The follow icon is the fifth clickable view; its reference is kept like the other four so
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'follow'");
    target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.follow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCallAnswerActivity target = this.target;
    // target is read and nulled before any other work, so a repeated unbind finds null and throws
    // instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no views, and any code still reading these fields sees null.
    target.tvCallType = null;
    target.imgHead = null;
    target.imgHeadSmall = null;
    target.tv_id = null;
    target.tv_level = null;
    target.tvNickName = null;
    target.tvAnswer = null;
    target.tvRefuse = null;
    target.tipsTv = null;
    target.lnly_call_free = null;
    target.tv_tag_free = null;
    target.tv_free_text = null;
    target.img_call_video_minimize = null;
    target.img_call_guide = null;
    target.iv_call_tip_safe = null;
    target.img_call_tips = null;
    target.tvAcceptEngagement = null;
    target.tvAcceptLivetogether = null;
    target.tvAcceptDivorce = null;
    target.llAnchorTag = null;
    target.llCallTag = null;
    target.tvAcceptTag1 = null;
    target.tvAcceptTag2 = null;
    target.ivFollow = null;

    // Clearing each listener releases the anonymous callback that captures target; the kept view
    // reference is then dropped as well.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296832.setOnClickListener(null);
    view2131296832 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
  }
}
