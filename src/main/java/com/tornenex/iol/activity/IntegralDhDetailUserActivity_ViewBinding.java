/*
 * Connects the views of IntegralDhDetailUserActivity to its fields and routes clicks on the back
 * image to back(). unbind clears those fields and the click listener so the activity is no longer
 * referenced.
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

public class IntegralDhDetailUserActivity_ViewBinding implements Unbinder {
  private IntegralDhDetailUserActivity target;

  private View view7f090062;

  @UiThread
  public IntegralDhDetailUserActivity_ViewBinding(IntegralDhDetailUserActivity target) {
    // With only the activity given, the window's decor view is used as the root for all view
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDhDetailUserActivity_ViewBinding(final IntegralDhDetailUserActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
    target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    view7f090062 = view;
    // The debouncing listener drops rapid repeat taps, so back() is not called twice for one burst
    // of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.swipeRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout2'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDhDetailUserActivity target = this.target;
    // A second unbind fails, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.recyclerView2 = null;
    target.swipeRefreshLayout2 = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
  }
}
