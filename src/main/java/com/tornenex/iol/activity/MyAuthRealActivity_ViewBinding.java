/*
 * Looks up the seven views that MyAuthRealActivity uses by their layout ids and writes them into
 * its fields, then clears those fields on unbind.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class MyAuthRealActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared.
   */
  private MyAuthRealActivity target;

  @UiThread
  public MyAuthRealActivity_ViewBinding(MyAuthRealActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuthRealActivity_ViewBinding(MyAuthRealActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // field name appears in that error message.
    target.img_update_head = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'img_update_head'", CircleImageView.class);
    target.img_update_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'img_update_camera'", CircleImageView.class);
    target.iv_auth_begin = Utils.findRequiredViewAsType(source, R.id.iv_auth_begin, "field 'iv_auth_begin'", ImageView.class);
    target.tvProgress2 = Utils.findRequiredViewAsType(source, R.id.tv_progress2, "field 'tvProgress2'", TextView.class);
    target.tvProgress3 = Utils.findRequiredViewAsType(source, R.id.tv_progress3, "field 'tvProgress3'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.iv_auth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'iv_auth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAuthRealActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_update_head = null;
    target.img_update_camera = null;
    target.iv_auth_begin = null;
    target.tvProgress2 = null;
    target.tvProgress3 = null;
    target.ivBack = null;
    target.iv_auth = null;
  }
}
