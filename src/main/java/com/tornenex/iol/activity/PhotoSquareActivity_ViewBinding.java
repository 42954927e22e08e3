/*
 * Connects PhotoSquareActivity's back icon, title, right-hand text and pager fields to views found
 * by id under a root view, and routes a click on the back icon to back(). The one-argument
 * constructor uses the activity window's decor view as that root, so it only works once the layout
 * has been set. Each lookup is required, so a missing id or wrong view type fails at bind time.
 * unbind clears the fields and the click listener and may be called only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.PhotoViewPager;

public class PhotoSquareActivity_ViewBinding implements Unbinder {
  private PhotoSquareActivity target;

  /**
   * Keeps the back icon so unbind can detach its click listener.
   */
  private View view2131296354;

  @UiThread
  public PhotoSquareActivity_ViewBinding(PhotoSquareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoSquareActivity_ViewBinding(final PhotoSquareActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296354 = view;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'mViewPager'", PhotoViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoSquareActivity target = this.target;
    // A second unbind throws because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mViewPager = null;

    // Clearing the listener lets the back icon stop holding a reference to the activity.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
