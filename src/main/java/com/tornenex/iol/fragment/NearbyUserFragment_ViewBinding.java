/*
 * Wires a NearbyUserFragment to its layout: the constructor looks up seven views by id, casts each
 * to its declared type and stores it in the fragment's field. It also attaches a debounced click
 * handler to the rank image that calls onRankClick. unbind reverses this and can run only once per
 * binding.
 */
package com.tornenex.iol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NearbyUserFragment_ViewBinding implements Unbinder {
  private NearbyUserFragment target;

  /**
   * Kept only so unbind can remove the click listener the constructor installed.
   */
  private View imgNearbyRankView;

  @UiThread
  public NearbyUserFragment_ViewBinding(final NearbyUserFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type, so a layout
    // missing any of these ids fails here rather than later.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.swipeLayout_two = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayout_two'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recycler_view_two = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recycler_view_two'", RecyclerView.class);
    target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
    target.ll_data_type_two = Utils.findRequiredViewAsType(source, R.id.ll_data_type_two, "field 'll_data_type_two'", LinearLayout.class);
    target.ll_data_type_one = Utils.findRequiredViewAsType(source, R.id.ll_data_type_one, "field 'll_data_type_one'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_nearby_rank, "method 'onRankClick'");
    imgNearbyRankView = view;
    // The debouncing listener ignores taps that follow a handled one in quick succession, so a
    // double tap runs onRankClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRankClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.swipeLayout_two = null;
    target.recyclerView = null;
    target.recycler_view_two = null;
    target.rct_nearby_title = null;
    target.ll_data_type_two = null;
    target.ll_data_type_one = null;

    imgNearbyRankView.setOnClickListener(null);
    imgNearbyRankView = null;
  }
}
