/*
 * Butter Knife view binding for BigPictureV2Activity. The constructor assigns the RecyclerView,
 * PhotoView and SeekBar fields from the source view and sends img_back clicks to the activity's
 * onClick through a debouncing listener. unbind clears the three fields and the listener exactly
 * once; a second call throws IllegalStateException.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

import uk.co.senab.photoview.PhotoView;

public class BigPictureV2Activity_ViewBinding implements Unbinder {
  private BigPictureV2Activity target;

  private View imgBackView;

  @UiThread
  public BigPictureV2Activity_ViewBinding(BigPictureV2Activity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigPictureV2Activity_ViewBinding(final BigPictureV2Activity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'mRecyclerView'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", PhotoView.class);
    // The seek bar must be present in the layout, or binding throws before the click listener is
    // set.
    target.seek_bar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seek_bar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // Held so unbind can remove the listener from the same view.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPictureV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.iv = null;
    // All three view fields are nulled, leaving the activity with no view references from this
    // binding.
    target.seek_bar = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
