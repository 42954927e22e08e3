/*
 * Binds SettingPageActivity's one button field to the log_out view, searched by default in the
 * activity's decor view, and clears it on unbind, which throws if called a second time.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class SettingPageActivity_ViewBinding implements Unbinder {
  private SettingPageActivity target;

  @UiThread
  public SettingPageActivity_ViewBinding(SettingPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPageActivity_ViewBinding(SettingPageActivity target, View source) {
    this.target = target;

    // The lookup throws if log_out is absent from the layout or is not a Button.
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.log_out, "field 'btnLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogout = null;
  }
}
