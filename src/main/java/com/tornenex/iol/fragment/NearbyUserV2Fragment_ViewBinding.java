/*
 * Assigns the title RecyclerView and the ViewPager that NearbyUserV2Fragment uses in bindView,
 * failing at once if either id is missing from source or has another type. unbind nulls both
 * fields and throws if it runs a second time.
 */
package com.tornenex.iol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class NearbyUserV2Fragment_ViewBinding implements Unbinder {
  private NearbyUserV2Fragment target;

  @UiThread
  public NearbyUserV2Fragment_ViewBinding(NearbyUserV2Fragment target, View source) {
    this.target = target;

    target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyUserV2Fragment target = this.target;
    // A null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rct_nearby_title = null;
    target.viewPager = null;
  }
}
