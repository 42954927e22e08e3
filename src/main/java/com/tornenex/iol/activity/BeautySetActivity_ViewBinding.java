/*
 * Binds mGLSurfaceView to the view with id gl_surface_view, searching the activity's decor view
 * unless a source view is given. findRequiredViewAsType throws when no such GLSurfaceView is
 * found. unbind nulls the field and throws if it is called again.
 */
package com.tornenex.iol.activity;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class BeautySetActivity_ViewBinding implements Unbinder {
  private BeautySetActivityV2 target;

  @UiThread
  public BeautySetActivity_ViewBinding(BeautySetActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeautySetActivity_ViewBinding(BeautySetActivityV2 target, View source) {
    this.target = target;

    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mGLSurfaceView'", GLSurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautySetActivityV2 target = this.target;
    // The null target marks bindings that were already cleared, so a second unbind throws instead
    // of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;
  }
}
