/*
 * Looks up views by id in the activity's inflated layout and stores them in fields of a
 * SexSelectionActivity, then clears them again. The one-argument constructor passes the window's
 * decor view to the two-argument constructor, which fills every field in one pass. unbind nulls
 * those same fields and drops the activity, so each instance supports one bind followed by one
 * unbind.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class SexSelectionActivity_ViewBinding implements Unbinder {

  /**
   * The only state kept here; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private SexSelectionActivity target;

  @UiThread
  public SexSelectionActivity_ViewBinding(SexSelectionActivity sexSelectionActivity) {
    // The decor view is the root of the whole window, so the activity's content must already be
    // set, or the first required lookup below throws.
    this(sexSelectionActivity, sexSelectionActivity.getWindow().getDecorView());
  }

  @UiThread
  public SexSelectionActivity_ViewBinding(SexSelectionActivity target, View source) {
    this.target = target;

    // A required lookup throws IllegalStateException naming the quoted field if the id is missing
    // or the view is not the given class, so a layout mismatch fails here rather than as a later
    // null.
    target.rlMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'rlMan'", LinearLayout.class);
    target.rlWoman = Utils.findRequiredViewAsType(source, R.id.rl_woman, "field 'rlWoman'", LinearLayout.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.ivWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.title_tv = Utils.findRequiredViewAsType(source,R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_channel = Utils.findRequiredViewAsType(source,R.id.tv_channel, "field 'tv_channel'", TextView.class);
    target.edt_channel = Utils.findRequiredViewAsType(source,R.id.edt_channel, "field 'edt_channel'", EditText.class);
    target.ll_channel = Utils.findRequiredViewAsType(source,R.id.ll_channel, "field 'll_channel'", LinearLayout.class);
    // There is no class check here, so view_line takes whatever View carries that id.
    target.view_line =  Utils.findRequiredView(source,R.id.view_line, "field 'view_line'");

  }

  @CallSuper
  @Override
  public void unbind() {
    SexSelectionActivity target = this.target;
    // A second unbind on the same binding fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMan = null;
    target.rlWoman = null;
    target.ivMan = null;
    target.ivWoman = null;
    target.ivHint = null;
    target.back_img = null;
    target.divider = null;
    target.btn = null;
    target.title_tv = null;
    target.tv_channel = null;
    target.edt_channel = null;
    target.ll_channel = null;
    target.view_line = null;
  }
}
