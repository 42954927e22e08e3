/*
 * Connects FreeExperienceCouponActivity's four view fields and its two click targets to a layout,
 * and removes them again in unbind. The constructor finds each required id under the source view
 * and assigns it to the target. The back and rule images get debouncing listeners that both call
 * the target's onClick, which dispatches on the view id. Those two views are kept here so unbind
 * can detach their listeners after clearing the target's fields.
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

public class FreeExperienceCouponActivity_ViewBinding implements Unbinder {
  private FreeExperienceCouponActivity target;

  /**
   * Kept only so unbind can remove the listeners; the target has no fields for these two views.
   */
  private View viewImgBack;

  private View viewImgRuleText;

  @UiThread
  public FreeExperienceCouponActivity_ViewBinding(FreeExperienceCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeExperienceCouponActivity_ViewBinding(final FreeExperienceCouponActivity target,
      View source) {
    this.target = target;

    target.tv_free_coupon_number = Utils.findRequiredViewAsType(source, R.id.tv_free_coupon_number, "field 'tv_free_coupon_number'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcy_coupon_info = Utils.findRequiredViewAsType(source, R.id.rcy_coupon_info, "field 'rcy_coupon_info'", RecyclerView.class);
    target.imgV_empty = Utils.findRequiredViewAsType(source, R.id.imgV_empty, "field 'imgV_empty'", ImageView.class);
    // A required lookup with no field to assign: the view exists only as a click source, and a
    // missing id makes construction throw.
    View view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rule_text, "method 'onClick'");
    viewImgRuleText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeExperienceCouponActivity target = this.target;
    // A second call throws because the first has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_free_coupon_number = null;
    target.refreshLayout = null;
    target.rcy_coupon_info = null;
    target.imgV_empty = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgRuleText.setOnClickListener(null);
    viewImgRuleText = null;
  }
}
