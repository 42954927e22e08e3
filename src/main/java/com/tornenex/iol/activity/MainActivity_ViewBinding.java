/*
 * Binds MainActivity's view fields to views in its layout and later releases them. The constructor
 * looks up each required view by id under the source root and assigns it to the matching activity
 * field. It also attaches a debounced click handler to rl_last_avatar that calls
 * lastAvatarOnClick. unbind nulls every field and removes that handler, and it may run only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.XRadioGroup;
import com.ms.banner.Banner;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener, whose anonymous class captures target, after the
   * activity fields are cleared.
   */
  private View rlLastAvatarView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view contains the whole content view, so every id in the activity's
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout mismatch fails here instead of as a later null.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.rl_content_main = Utils.findRequiredViewAsType(source, R.id.rl_content_main, "field 'rl_content_main'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.bottom_rg, "field 'radioGroup'", XRadioGroup.class);
    target.rbEntertainment = Utils.findRequiredViewAsType(source, R.id.entertainment_rb, "field 'rbEntertainment'", RadioButton.class);
    target.rbTongcheng = Utils.findRequiredViewAsType(source, R.id.tongcheng_rb, "field 'rbTongcheng'", RadioButton.class);
    target.matchCheckLayout = Utils.findRequiredViewAsType(source, R.id.match_check_layout, "field 'matchCheckLayout'", RelativeLayout.class);
    target.rbMatch = Utils.findRequiredViewAsType(source, R.id.match_rb, "field 'rbMatch'", RadioButton.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.message_rb, "field 'rbMessage'", RadioButton.class);
    // These are bound as plain View, so any view type with these ids is accepted.
    target.redDot = Utils.findRequiredView(source, R.id.red_dot, "field 'redDot'");
    target.redDotTwo = Utils.findRequiredView(source, R.id.red_dot_two, "field 'redDotTwo'");
    target.redDotMatch = Utils.findRequiredView(source, R.id.match_dot, "field 'redDotMatch'");
    target.bottom_bg_view = Utils.findRequiredView(source, R.id.bottom_bg_view, "field 'bottom_bg_view'");
    // The view is looked up once and cast separately because the same view also receives the click
    // listener and must be remembered for unbind.
    View view = Utils.findRequiredView(source, R.id.rl_last_avatar, "field 'rl_last_avatar' and method 'lastAvatarOnClick'");
    target.rl_last_avatar = Utils.castView(view, R.id.rl_last_avatar, "field 'rl_last_avatar'", RelativeLayout.class);
    rlLastAvatarView = view;
    // DebouncingOnClickListener ignores taps that arrive before it re-enables itself on the main
    // thread, so a burst of taps calls lastAvatarOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.lastAvatarOnClick();
      }
    });
    target.img_msg_count_avatar = Utils.findRequiredViewAsType(source, R.id.img_msg_count_avatar, "field 'img_msg_count_avatar'", CircleImageView.class);
    target.messageCheckLayout = Utils.findRequiredViewAsType(source, R.id.message_check_layout, "field 'messageCheckLayout'", RelativeLayout.class);
    target.rbMy = Utils.findRequiredViewAsType(source, R.id.my_rb, "field 'rbMy'", RadioButton.class);
    target.guidePageGame = Utils.findRequiredViewAsType(source, R.id.guide_page_game, "field 'guidePageGame'", ViewStub.class);
    target.red_charge_banner = Utils.findRequiredViewAsType(source, R.id.red_charge_banner, "field 'red_charge_banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.rl_content_main = null;
    target.radioGroup = null;
    target.rbEntertainment = null;
    target.rbTongcheng = null;
    target.matchCheckLayout = null;
    target.rbMatch = null;
    target.rbMessage = null;
    target.redDot = null;
    target.redDotTwo = null;
    target.redDotMatch = null;
    target.bottom_bg_view = null;
    target.rl_last_avatar = null;
    target.img_msg_count_avatar = null;
    target.messageCheckLayout = null;
    target.rbMy = null;
    target.guidePageGame = null;
    target.red_charge_banner = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous click
    // handler.
    rlLastAvatarView.setOnClickListener(null);
    rlLastAvatarView = null;
  }
}
