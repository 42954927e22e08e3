/*
 * Binds RechargeDiscountPayDialog's fields to required views in its window. The cancel icon is
 * wired to closeDialog and the charge-pay text to pay, each through a debouncing listener. A
 * missing view, or one of the wrong class, fails at binding with an exception naming the field.
 * unbind nulls the seven fields and detaches both listeners, and a second call throws
 * IllegalStateException.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

/**
 * Binds the views and click handlers of RechargeDiscountPayDialog; unbind() undoes it.
 */
public class RechargeDiscountPayDialog_ViewBinding implements Unbinder {
  /**
   * Bound dialog; set to null by unbind to mark the binding as cleared.
   */
  private RechargeDiscountPayDialog target;

  /**
   * Only the two clickable views are kept, so unbind can remove their listeners.
   */
  private View ivCancelView;
  private View tvChargePayView;

  @UiThread
  public RechargeDiscountPayDialog_ViewBinding(RechargeDiscountPayDialog target) {
    // Looks up views in the dialog window's decor view, so the content view must be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeDiscountPayDialog_ViewBinding(final RechargeDiscountPayDialog target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error thrown when the view is missing or of the
    // wrong class.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'closeDialog'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // The debouncing listener ignores a tap that comes right after an accepted one, so a quick
    // double tap closes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    // These views are display-only, so they are bound without listeners.
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    target.ll_pay_type_wx = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_wx, "field 'll_pay_type_wx'", LinearLayout.class);
    target.ll_pay_type_alipay = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_alipay, "field 'll_pay_type_alipay'", LinearLayout.class);
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge_pay, "field 'tvChargePay' and method 'pay'");
    target.tvChargePay = Utils.castView(view, R.id.tv_charge_pay, "field 'tvChargePay'", TextView.class);
    tvChargePayView = view;
    // Debounced the same way, so a double tap calls pay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDiscountPayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.ivCancel = null;
    target.iv_tip = null;
    target.ll_pay_type_wx = null;
    target.ll_pay_type_alipay = null;
    target.rvAmount = null;
    target.tvChargePay = null;
    target.tv_more = null;

    // Detaching the listeners stops the retained views from calling into the dialog after
    // unbinding.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvChargePayView.setOnClickListener(null);
    tvChargePayView = null;
  }
}
