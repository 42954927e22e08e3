/*
 * Binds the activity's views by id to its fields, searching the window's decor view unless another
 * root is given, and attaches a debounced click on the back button that calls back(). unbind
 * clears every bound field and that listener, and throws if called twice.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.BorderTextView;
import com.tornenex.iol.view.PhotoViewPager;
import com.tornenex.iol.view.TextureVideoView;

public class BurnAfterActivity_ViewBinding implements Unbinder {
  private BurnAfterActivity target;

  /**
   * Kept so that unbind can detach the back-button listener.
   */
  private View viewBack;

  @UiThread
  public BurnAfterActivity_ViewBinding(BurnAfterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BurnAfterActivity_ViewBinding(final BurnAfterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The text names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.iv_back, "field 'imgBack'", ImageView.class);
    viewBack = view;
    // The debounced listener ignores rapid repeat taps, so back() runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.iv_start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'iv_start'", ImageView.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
    target.check_burn = Utils.findRequiredViewAsType(source, R.id.check_burn, "field 'check_burn'", CheckBox.class);
    target.burn_price_tv = Utils.findRequiredViewAsType(source, R.id.burn_price_tv, "field 'burn_price_tv'", BorderTextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.photo_view_pager, "field 'mViewPager'", PhotoViewPager.class);
    target.ll_support_burn = Utils.findRequiredViewAsType(source, R.id.ll_support_burn, "field 'll_support_burn'", LinearLayout.class);
    target.texture_view = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'texture_view'", TextureVideoView.class);
    target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BurnAfterActivity target = this.target;
    // Nulling target makes a second unbind fail here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.iv_start = null;
    target.tv_send = null;
    target.check_burn = null;
    target.burn_price_tv = null;
    target.mViewPager = null;
    target.ll_support_burn = null;
    target.texture_view = null;
    target.img_thumb = null;

    // Detaching the listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
