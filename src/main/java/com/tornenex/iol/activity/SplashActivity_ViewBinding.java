/*
 * Binds a SplashActivity's container, countdown text and skip area, and routes debounced clicks on
 * the skip area to the activity's onViewClicked. The view that received the listener is kept in a
 * field so unbind can detach the listener after clearing the activity's fields.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Keeps the skip view that has the listener, so unbind can still remove it after
   * target.rlSkipContain has been nulled.
   */
  private View view2131297784;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    // The description names both the field and the click method, so an error for a missing id
    // points to both uses.
    view = Utils.findRequiredView(source, R.id.rl_skip_contain, "field 'rlSkipContain' and method 'onViewClicked'");
    target.rlSkipContain = Utils.castView(view, R.id.rl_skip_contain, "field 'rlSkipContain'", RelativeLayout.class);
    view2131297784 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single call, so onViewClicked
    // is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashContainer = null;
    target.tvCountdown = null;
    target.rlSkipContain = null;

    // Removing the listener releases the anonymous class, which captures target, so the view no
    // longer refers to the activity.
    view2131297784.setOnClickListener(null);
    view2131297784 = null;
  }
}
