/*
 * Connects the dialog's permission button to pemissionAll and disconnects it on unbind. No view
 * fields are assigned, so unbinding only detaches the listener.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class PermissionApplyDialog_ViewBinding implements Unbinder {
  private PermissionApplyDialog target;

  private View permissionAllView;

  @UiThread
  public PermissionApplyDialog_ViewBinding(PermissionApplyDialog target) {
    // Searches the window's decor view, so this must be constructed after setContentView, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionApplyDialog_ViewBinding(final PermissionApplyDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.permission_all_tv, "method 'pemissionAll'");
    permissionAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pemissionAll();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    permissionAllView.setOnClickListener(null);
    permissionAllView = null;
  }
}
