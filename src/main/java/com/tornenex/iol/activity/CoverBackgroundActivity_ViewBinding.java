/*
 * Finds four views of CoverBackgroundActivity's layout by id and stores them in the activity's
 * fields; every lookup is required and type-checked. No click handling is wired here, since the
 * activity registers its own listeners. unbind nulls those fields and may run only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class CoverBackgroundActivity_ViewBinding implements Unbinder {
  private CoverBackgroundActivity target;

  @UiThread
  public CoverBackgroundActivity_ViewBinding(CoverBackgroundActivity target) {
    // The window's decor view is the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoverBackgroundActivity_ViewBinding(CoverBackgroundActivity target, View source) {
    this.target = target;

    // Throws if R.id.rl is missing or not a RelativeLayout; the quoted text names the field in the
    // error.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvReplaceCover = Utils.findRequiredViewAsType(source, R.id.tv_replace_cover, "field 'tvReplaceCover'", TextView.class);
    target.ivCoverBackground = Utils.findRequiredViewAsType(source, R.id.iv_cover_background, "field 'ivCoverBackground'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverBackgroundActivity target = this.target;
    // Calling unbind again throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.tvReplaceCover = null;
    target.ivCoverBackground = null;
    target.ivBack = null;
  }
}
