/*
 * Connects ChargeDialog's views once its layout is set: it fills gridView and routes taps on
 * img_back to closeDialog, and unbind undoes both.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class ChargeDialog_ViewBinding implements Unbinder {

  private ChargeDialog target;

  private View imgBackView;

  @UiThread
  public ChargeDialog_ViewBinding(ChargeDialog target) {
    // Uses the window's decor view as the lookup root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeDialog_ViewBinding(final ChargeDialog target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.package_grid, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'closeDialog'");
    imgBackView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling closeDialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
