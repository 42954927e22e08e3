/*
 * Wires WithdrawCrashBindCardActivity's annotated fields to views found by id and sends taps on
 * back_img and comfirm_btn to back() and confirmWithdraw(). The one-argument constructor searches
 * the activity window's decor view. The two-argument constructor does every lookup and listener
 * hookup. unbind() reverses this by nulling each injected field and detaching both click
 * listeners, and it may run only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class WithdrawCrashBindCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null here marks the bindings as already
   * cleared.
   */
  private WithdrawCrashBindCardActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View backImgView;
  private View comfirmBtnView;

  @UiThread
  public WithdrawCrashBindCardActivity_ViewBinding(WithdrawCrashBindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCrashBindCardActivity_ViewBinding(final WithdrawCrashBindCardActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout. The description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    // Butter Knife's debouncing listener ignores a click that follows another too quickly, so
    // back() is not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.iv_change_bind = Utils.findRequiredViewAsType(source, R.id.iv_change_bind, "field 'iv_change_bind'", ImageView.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'btnConfirm' and method 'confirmWithdraw'");
    target.btnConfirm = Utils.castView(view, R.id.comfirm_btn, "field 'btnConfirm'", Button.class);
    comfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawCrashBindCardActivity target = this.target;
    // A second unbind call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.iv_change_bind = null;
    target.llBankNum = null;
    target.llBankName = null;
    target.etNumber = null;
    target.etName = null;
    target.btnConfirm = null;

    // Detaching the listeners drops their references to the activity.
    backImgView.setOnClickListener(null);
    backImgView = null;
    comfirmBtnView.setOnClickListener(null);
    comfirmBtnView = null;
  }
}
