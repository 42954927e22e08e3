/*
 * Binds GuideActivity's view fields to views found under a root view, and wires the start button
 * and the skip image so that a tap on either calls startNewActivity through a debouncing listener.
 * The two clickable views are kept in fields so unbind can detach their listeners later. unbind
 * clears every bound field and may run only once per binding.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Start button view, kept so unbind can remove its click listener.
   */
  private View view2131296729;

  /**
   * Skip image view; the activity has no field for it, so this is the only reference unbind can
   * use to detach its listener.
   */
  private View view2131296733;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll_view, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", LinearLayout.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.bg_left, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.bg_right, "field 'imgRight'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the mBtnStart field and the click target: the view is found untyped,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.guide_ib_start, "field 'mBtnStart' and method 'startNewActivity'");
    target.mBtnStart = Utils.castView(view, R.id.guide_ib_start, "field 'mBtnStart'", ImageView.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNewActivity();
      }
    });
    target.mVgContain = Utils.findRequiredViewAsType(source, R.id.guide_ll_point, "field 'mVgContain'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.guide_skip_img, "method 'startNewActivity'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNewActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalScrollView = null;
    target.bgLayout = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.mViewPager = null;
    target.mBtnStart = null;
    target.mVgContain = null;

    // Each anonymous listener captured the activity, so clearing it stops the view from holding
    // the activity after unbind.
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
  }
}
