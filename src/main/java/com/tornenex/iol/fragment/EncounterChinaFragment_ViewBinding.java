/*
 * Wires EncounterChinaFragment to its layout. The constructor looks up each annotated view in the
 * inflated source, assigns it to the fragment field, and attaches click handlers that call
 * refreshByUnVip, openVip or refreshByVip. The five clickable views are also kept in fields here
 * so unbind can detach their listeners. unbind clears the fragment's view fields and may be called
 * only once, because a second call finds target null and throws.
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

public class EncounterChinaFragment_ViewBinding implements Unbinder {
  private EncounterChinaFragment target;

  /**
   * Held only so unbind can remove the click listeners; the fragment's own fields are cleared
   * separately.
   */
  private View unVipRefreshImgView;
  private View unVipRefreshTvView;
  private View openVipView;
  private View vipTipsTvView;
  private View vipRefreshLayoutView;

  @UiThread
  public EncounterChinaFragment_ViewBinding(final EncounterChinaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view has another type, so a layout mismatch surfaces at bind time.
    target.recycleEncounterChina = Utils.findRequiredViewAsType(source, R.id.recycle_encounter_china, "field 'recycleEncounterChina'", RecyclerView.class);
    target.vipRefreshImg = Utils.findRequiredViewAsType(source, R.id.vip_refresh_img, "field 'vipRefreshImg'", ImageView.class);
    target.vipRefreshTv = Utils.findRequiredViewAsType(source, R.id.vip_refresh_tv, "field 'vipRefreshTv'", TextView.class);
    // Each clickable view is looked up once, cast for the field, and then given a listener. The
    // unvip image and the unvip text both route to refreshByUnVip.
    view = Utils.findRequiredView(source, R.id.unvip_refresh_img, "field 'unVipRefreshImg' and method 'refreshByUnVip'");
    target.unVipRefreshImg = Utils.castView(view, R.id.unvip_refresh_img, "field 'unVipRefreshImg'", ImageView.class);
    unVipRefreshImgView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.unvip_refresh_tv, "field 'unVipRefreshTv' and method 'refreshByUnVip'");
    target.unVipRefreshTv = Utils.castView(view, R.id.unvip_refresh_tv, "field 'unVipRefreshTv'", TextView.class);
    unVipRefreshTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    target.refreshCountDownTv = Utils.findRequiredViewAsType(source, R.id.refresh_count_down_tv, "field 'refreshCountDownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'openVip' and method 'openVip'");
    target.openVip = Utils.castView(view, R.id.open_vip, "field 'openVip'", TextView.class);
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_tips_tv, "field 'vipTipsTv' and method 'openVip'");
    target.vipTipsTv = Utils.castView(view, R.id.vip_tips_tv, "field 'vipTipsTv'", TextView.class);
    vipTipsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    target.unVipLayout = Utils.findRequiredViewAsType(source, R.id.unvip_layout, "field 'unVipLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.vip_refresh_layout, "field 'vipRefreshLayout' and method 'refreshByVip'");
    target.vipRefreshLayout = Utils.castView(view, R.id.vip_refresh_layout, "field 'vipRefreshLayout'", LinearLayout.class);
    vipRefreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EncounterChinaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw instead of running the clearing steps
    // twice.
    this.target = null;

    target.recycleEncounterChina = null;
    target.vipRefreshImg = null;
    target.vipRefreshTv = null;
    target.unVipRefreshImg = null;
    target.unVipRefreshTv = null;
    target.refreshCountDownTv = null;
    target.openVip = null;
    target.vipTipsTv = null;
    target.unVipLayout = null;
    target.vipRefreshLayout = null;

    // Removing the listeners stops the views from holding handlers that reference the fragment.
    unVipRefreshImgView.setOnClickListener(null);
    unVipRefreshImgView = null;
    unVipRefreshTvView.setOnClickListener(null);
    unVipRefreshTvView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
    vipTipsTvView.setOnClickListener(null);
    vipTipsTvView = null;
    vipRefreshLayoutView.setOnClickListener(null);
    vipRefreshLayoutView = null;
  }
}
