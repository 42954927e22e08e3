/*
 * Connects OutRoomPopup's close image to its field and to setClose through a debounced click
 * listener. The view is kept so unbind can remove that listener. unbind clears the field and
 * listener once and throws if called again.
 */
package com.tornenex.iol.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class OutRoomPopup_ViewBinding implements Unbinder {
  private OutRoomPopup target;

  private View viewIvClose;

  @UiThread
  public OutRoomPopup_ViewBinding(OutRoomPopup target) {
    // Searches the popup's own view tree.
    this(target, target);
  }

  @UiThread
  public OutRoomPopup_ViewBinding(final OutRoomPopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OutRoomPopup target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
