/*
 * Attaches a BeautyDialog to its layout by writing the three sliders found by id into the dialog's
 * fields. Debounced taps on the close view are sent to close. unbind clears those fields, detaches
 * the close listener and throws if it is called a second time.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class BeautyDialog_ViewBinding implements Unbinder {
  private BeautyDialog target;

  private View closeView;

  @UiThread
  public BeautyDialog_ViewBinding(BeautyDialog target) {
    // Looks up views under the window's decor view, so this succeeds only once the content view is
    // set, which BeautyDialog does in onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeautyDialog_ViewBinding(final BeautyDialog target, View source) {
    this.target = target;

    View view;
    target.sbBeauty = Utils.findRequiredViewAsType(source, R.id.beauty_seek_sb, "field 'sbBeauty'", SeekBar.class);
    target.sbWhiteSkin = Utils.findRequiredViewAsType(source, R.id.white_skin_sb, "field 'sbWhiteSkin'", SeekBar.class);
    target.sbRedSkin = Utils.findRequiredViewAsType(source, R.id.red_skin_sb, "field 'sbRedSkin'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.close_view, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeautyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbBeauty = null;
    target.sbWhiteSkin = null;
    target.sbRedSkin = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
