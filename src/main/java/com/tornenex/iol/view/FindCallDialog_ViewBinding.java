/*
 * Looks up FindCallDialog's required views by id and stores them in its fields. Taps on the close
 * icon and the free-match button are routed to the dialog's onViewClicked. A missing view, or one
 * of the wrong class, throws an exception naming the field. unbind clears everything once, and a
 * second call throws IllegalStateException.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

/**
 * Binds the views and click handlers of FindCallDialog; unbind() undoes it.
 */
public class FindCallDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private FindCallDialog target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View ivCloseView;
  private View btnFreeMatchView;

  @UiThread
  public FindCallDialog_ViewBinding(FindCallDialog target) {
    // Looks up views in the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCallDialog_ViewBinding(final FindCallDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores a tap that comes right after an accepted one, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share this handler, which tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_free_match, "field 'btnFreeMatch' and method 'onViewClicked'");
    target.btnFreeMatch = Utils.castView(view, R.id.btn_free_match, "field 'btnFreeMatch'", ImageView.class);
    btnFreeMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above.
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.btnFreeMatch = null;

    // Detaching the listeners stops the views from calling back into the dialog after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnFreeMatchView.setOnClickListener(null);
    btnFreeMatchView = null;
  }
}
