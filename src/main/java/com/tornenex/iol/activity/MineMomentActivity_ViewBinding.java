/*
 * Connects MineMomentActivity's title, refresh layout, list and empty-state views to the layout by
 * id. It routes back-button clicks through a debouncing listener to the activity's onClick. unbind
 * clears these fields and the listener, and throws if it is called a second time.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineMomentActivity_ViewBinding implements Unbinder {
  private MineMomentActivity target;

  private View ivBackView;

  @UiThread
  public MineMomentActivity_ViewBinding(MineMomentActivity target) {
    // Views are searched from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMomentActivity_ViewBinding(final MineMomentActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the layout lacks that id or the view has a different
    // class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.moments_rv = Utils.findRequiredViewAsType(source, R.id.moments_rv, "field 'moments_rv'", RecyclerView.class);
    target.ll_no_date = Utils.findRequiredViewAsType(source, R.id.ll_no_date, "field 'll_no_date'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // Kept so that unbind can detach the click listener.
    ivBackView = view;
    // Rapid repeat taps are dropped, so finish runs once per burst of taps.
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
    MineMomentActivity target = this.target;
    // A repeated unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.refreshLayout = null;
    target.moments_rv = null;
    target.ll_no_date = null;
    target.tv_no_data = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
