/*
 * Wires the popup's child views into its fields and routes taps on the charge and open-guard text
 * views to the popup's single click handler, and unbind undoes all of it. The constructor must run
 * once the popup's children exist, because every lookup is required and fails on a missing id.
 * unbind may run only once, and after it the popup's view fields are null, so code that reads them
 * later must expect null.
 */
package com.tornenex.iol.view;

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

public class OpenGuardPopup_ViewBinding implements Unbinder {
  private OpenGuardPopup target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was attached to.
   */
  private View tvChargeView;

  private View tvOpenGuardView;

  @UiThread
  public OpenGuardPopup_ViewBinding(OpenGuardPopup target) {
    // Uses the popup itself as the root to search, so the popup must already contain these child
    // views.
    this(target, target);
  }

  @UiThread
  public OpenGuardPopup_ViewBinding(final OpenGuardPopup target, View source) {
    this.target = target;

    View view;
    target.goldNumTv = Utils.findRequiredViewAsType(source, R.id.gold_num_tv, "field 'goldNumTv'", TextView.class);
    // One lookup serves both the field and the click handler, and the message names both, so a
    // missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tvCharge' and method 'onViewClicked'");
    target.tvCharge = Utils.castView(view, R.id.tv_charge, "field 'tvCharge'", TextView.class);
    tvChargeView = view;
    // Both tappable views share onViewClicked, which receives the tapped view so the handler can
    // tell them apart by id, and the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_guard, "field 'tvOpenGuard' and method 'onViewClicked'");
    target.tvOpenGuard = Utils.castView(view, R.id.tv_open_guard, "field 'tvOpenGuard'", TextView.class);
    tvOpenGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toAvatarImg = Utils.findRequiredViewAsType(source, R.id.to_avatar_img, "field 'toAvatarImg'", CircleImageView.class);
    target.tvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor_name, "field 'tvAnchorName'", TextView.class);
    target.userAvatarImg = Utils.findRequiredViewAsType(source, R.id.user_avatar_img, "field 'userAvatarImg'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'llContain'", LinearLayout.class);
    target.rvGuardBuyList = Utils.findRequiredViewAsType(source, R.id.rv_guard_buy_list, "field 'rvGuardBuyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenGuardPopup target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goldNumTv = null;
    target.tvCharge = null;
    target.tvOpenGuard = null;
    target.toAvatarImg = null;
    target.tvAnchorName = null;
    target.userAvatarImg = null;
    target.tvUserName = null;
    target.llContain = null;
    target.rvGuardBuyList = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, which
    // reference the popup.
    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
    tvOpenGuardView.setOnClickListener(null);
    tvOpenGuardView = null;
  }
}
