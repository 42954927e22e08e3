/*
 * Looks up the two views CityVideoActivity uses, its RecyclerView and its SmartRefreshLayout, and
 * stores them in the activity's fields; unbind() sets them back to null. Either constructor must
 * run on the UI thread after the layout exists, and unbind() may run only once per instance.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornenex.iol.R;

/**
 * Binds the views of CityVideoActivity; unbind() undoes it.
 */
public class CityVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), so a null here is how a second unbind() is
   * detected.
   */
  private CityVideoActivity target;

  @UiThread
  public CityVideoActivity_ViewBinding(CityVideoActivity target) {
    // The lookup searches the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityVideoActivity_ViewBinding(CityVideoActivity target, View source) {
    this.target = target;

    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
  }
}
