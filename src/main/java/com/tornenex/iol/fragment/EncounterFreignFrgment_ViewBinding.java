/*
 * Finds each bound view of EncounterFreignFrgment by id in the inflated layout, stores it in the
 * fragment's fields, and connects five clickable views to refreshByVip, refreshByUnVip and
 * openVip. unbind reverses all of this, setting the fragment's fields to null and removing the
 * click listeners.
 */
package com.tornenex.iol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class EncounterFreignFrgment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the binding as already released.
   */
  private EncounterFreignFrgment target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener.
   */
  private View view2131303182;

  private View view2131303104;

  private View view2131303105;

  private View view2131297390;

  private View view2131303185;

  @UiThread
  public EncounterFreignFrgment_ViewBinding(final EncounterFreignFrgment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has a different type.
    target.encounterFreignRv = Utils.findRequiredViewAsType(source, R.id.encounter_freign_rv, "field 'encounterFreignRv'", RecyclerView.class);
    target.vipRefreshImg = Utils.findRequiredViewAsType(source, R.id.vip_refresh_img, "field 'vipRefreshImg'", ImageView.class);
    target.vipRefreshTv = Utils.findRequiredViewAsType(source, R.id.vip_refresh_tv, "field 'vipRefreshTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip_refresh_layout, "field 'vipRefreshLayout' and method 'refreshByVip'");
    target.vipRefreshLayout = Utils.castView(view, R.id.vip_refresh_layout, "field 'vipRefreshLayout'", LinearLayout.class);
    view2131303182 = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap triggers one refresh request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByVip();
      }
    });
    // The icon and the text at 414 both lead to refreshByUnVip, so tapping either one has the same
    // effect.
    view = Utils.findRequiredView(source, R.id.unvip_refresh_img, "field 'unVipRefreshImg' and method 'refreshByUnVip'");
    target.unVipRefreshImg = Utils.castView(view, R.id.unvip_refresh_img, "field 'unVipRefreshImg'", ImageView.class);
    view2131303104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.unvip_refresh_tv, "field 'unVipRefreshTv' and method 'refreshByUnVip'");
    target.unVipRefreshTv = Utils.castView(view, R.id.unvip_refresh_tv, "field 'unVipRefreshTv'", TextView.class);
    view2131303105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    target.refreshCountDownTv = Utils.findRequiredViewAsType(source, R.id.refresh_count_down_tv, "field 'refreshCountDownTv'", TextView.class);
    // The open_vip button and the tips text at 433 both open the membership screen through
    // openVip.
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'openVip'");
    target.openVip = Utils.castView(view, R.id.open_vip, "field 'openVip'", TextView.class);
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tips_tv, "field 'vipTipsTv' and method 'openVip'");
    target.vipTipsTv = Utils.castView(view, R.id.vip_tips_tv, "field 'vipTipsTv'", TextView.class);
    view2131303185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    target.unVipLayout = Utils.findRequiredViewAsType(source, R.id.unvip_layout, "field 'unVipLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncounterFreignFrgment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any delayed work in the fragment, such as the posted icon stop, sees null view
    // fields and has to check for them.
    target.encounterFreignRv = null;
    target.vipRefreshImg = null;
    target.vipRefreshTv = null;
    target.vipRefreshLayout = null;
    target.unVipRefreshImg = null;
    target.unVipRefreshTv = null;
    target.refreshCountDownTv = null;
    target.openVip = null;
    target.vipTipsTv = null;
    target.unVipLayout = null;

    // Removing the listeners stops a late click from calling into a fragment that no longer has
    // its views.
    view2131303182.setOnClickListener(null);
    view2131303182 = null;
    view2131303104.setOnClickListener(null);
    view2131303104 = null;
    view2131303105.setOnClickListener(null);
    view2131303105 = null;
    view2131297390.setOnClickListener(null);
    view2131297390 = null;
    view2131303185.setOnClickListener(null);
    view2131303185 = null;
  }
}
