/*
 * Binds localWindowLayout to the view with id local_video_layout, searching the activity's decor
 * view unless a source view is given. findRequiredViewAsType throws if no such view of that type
 * exists. unbind nulls the field and throws on a second call.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class BeautySetActivityV2_ViewBinding implements Unbinder {
  private BeautySetActivityV2 target;

  @UiThread
  public BeautySetActivityV2_ViewBinding(BeautySetActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeautySetActivityV2_ViewBinding(BeautySetActivityV2 target, View source) {
    this.target = target;

    target.localWindowLayout = Utils.findRequiredViewAsType(source, R.id.local_video_layout, "field 'localWindowLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautySetActivityV2 target = this.target;
    // Clearing target before nulling the field is what makes a repeated unbind fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localWindowLayout = null;
  }
}
