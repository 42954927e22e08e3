/*
 * Looks up the activity's RecyclerView under recycler_view and stores it in the activity's
 * recyclerView field; unbind() nulls that field again. Build the binding after the layout is set,
 * and call unbind() only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

/**
 * Binds the views of VideoPlayV2Activity; unbind() undoes it.
 */
public class VideoPlayV2Activity_ViewBinding implements Unbinder {
  private VideoPlayV2Activity target;

  @UiThread
  public VideoPlayV2Activity_ViewBinding(VideoPlayV2Activity target) {
    // Uses the window's decor view as the root, so recycler_view may sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayV2Activity_ViewBinding(VideoPlayV2Activity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayV2Activity target = this.target;
    // A second unbind() finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
