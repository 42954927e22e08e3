/*
 * Connects EncounterListActivity's annotated fields to the views in its layout and routes clicks
 * to its handler methods. The constructor looks up each view under a root view and casts it into
 * the matching field. Clickable views also get a debouncing listener that calls back into the
 * activity, and they are kept in this object's own fields. unbind reverses this by nulling the
 * activity's view fields and detaching each stored listener, and it may run only once per binding.
 */
package com.tornenex.iol.activity;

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

public class EncounterListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private EncounterListActivity target;

  /**
   * Clickable views are held here so unbind can remove their listeners even after the activity's
   * fields have been nulled.
   */
  private View view2131296354;

  private View view2131303182;

  private View view2131303104;

  private View view2131303105;

  private View view2131297390;

  private View view2131303185;

  @UiThread
  public EncounterListActivity_ViewBinding(EncounterListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EncounterListActivity_ViewBinding(final EncounterListActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296354 = view;
    // DebouncingOnClickListener filters rapid repeat taps before it calls back into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.rvEncounter = Utils.findRequiredViewAsType(source, R.id.encounter_rv, "field 'rvEncounter'", RecyclerView.class);
    target.imgVipRefresh = Utils.findRequiredViewAsType(source, R.id.vip_refresh_img, "field 'imgVipRefresh'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.vip_refresh_layout, "field 'llVipRefresh' and method 'refreshByVip'");
    target.llVipRefresh = Utils.castView(view, R.id.vip_refresh_layout, "field 'llVipRefresh'", LinearLayout.class);
    view2131303182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByVip();
      }
    });
    target.tvVipRefresh = Utils.findRequiredViewAsType(source, R.id.vip_refresh_tv, "field 'tvVipRefresh'", TextView.class);
    target.rlUnVipLayout = Utils.findRequiredViewAsType(source, R.id.unvip_layout, "field 'rlUnVipLayout'", RelativeLayout.class);
    // The non-VIP refresh icon and its label below both lead to refreshByUnVip.
    view = Utils.findRequiredView(source, R.id.unvip_refresh_img, "field 'imgUnVipRefresh' and method 'refreshByUnVip'");
    target.imgUnVipRefresh = Utils.castView(view, R.id.unvip_refresh_img, "field 'imgUnVipRefresh'", ImageView.class);
    view2131303104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.unvip_refresh_tv, "field 'tvUnVipRefresh' and method 'refreshByUnVip'");
    target.tvUnVipRefresh = Utils.castView(view, R.id.unvip_refresh_tv, "field 'tvUnVipRefresh'", TextView.class);
    view2131303105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshByUnVip();
      }
    });
    target.tvRefreshCountDown = Utils.findRequiredViewAsType(source, R.id.refresh_count_down_tv, "field 'tvRefreshCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_vip, "field 'tvOpenVip' and method 'openVip'");
    target.tvOpenVip = Utils.castView(view, R.id.open_vip, "field 'tvOpenVip'", TextView.class);
    view2131297390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
    // vip_tips_tv has no activity field; it is bound only for its click, which shares openVip with
    // open_vip.
    view = Utils.findRequiredView(source, R.id.vip_tips_tv, "method 'openVip'");
    view2131303185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EncounterListActivity target = this.target;
    // A second unbind fails fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.rvEncounter = null;
    target.imgVipRefresh = null;
    target.llVipRefresh = null;
    target.tvVipRefresh = null;
    target.rlUnVipLayout = null;
    target.imgUnVipRefresh = null;
    target.tvUnVipRefresh = null;
    target.tvRefreshCountDown = null;
    target.tvOpenVip = null;

    // Listeners are detached so these views no longer reach the activity through the anonymous
    // click handlers.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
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
