/*
 * Looks up the back image, title text, refresh layout and list of a GiftsReceivedActivity and
 * assigns them to its fields, and routes clicks on the back image to the activity's back method
 * through a debouncing listener. The one-argument constructor searches the window's decor view, so
 * the content must already be set. unbind nulls those fields, detaches the listener and throws if
 * called a second time.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GiftsReceivedActivity_ViewBinding implements Unbinder {
  private GiftsReceivedActivity target;

  private View backImgClickView;

  @UiThread
  public GiftsReceivedActivity_ViewBinding(GiftsReceivedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftsReceivedActivity_ViewBinding(final GiftsReceivedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gifts_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsReceivedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // The listener captures the activity, so it is removed from the stored view before that
    // reference is dropped.
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
  }
}
