/*
 * Wires WithdrawCrashBindCardV2Activity's annotated fields to views found by id, including the
 * iv_bank and iv_alipay images, and sends taps on back_img and comfirm_btn to back() and
 * confirmWithdraw(). The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor performs each lookup and attaches both listeners. unbind() nulls every
 * injected field, detaches both listeners, and throws if called a second time.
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

public class WithdrawCrashBindCardV2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses the null value to detect a repeated
   * call.
   */
  private WithdrawCrashBindCardV2Activity target;

  /**
   * These views are kept only so unbind can clear their click listeners.
   */
  private View backImgView;
  private View comfirmBtnView;

  @UiThread
  public WithdrawCrashBindCardV2Activity_ViewBinding(WithdrawCrashBindCardV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCrashBindCardV2Activity_ViewBinding(final WithdrawCrashBindCardV2Activity target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws when back_img is absent, naming both the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    // Butter Knife's debouncing listener drops a click that arrives too quickly after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // These two images get no listener here, so unbind only nulls their fields.
    target.iv_bank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'iv_bank'", ImageView.class);
    target.iv_alipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'iv_alipay'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.iv_change_bind = Utils.findRequiredViewAsType(source, R.id.iv_change_bind, "field 'iv_change_bind'", ImageView.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'btnConfirm' and method 'confirmWithdraw'");
    target.btnConfirm = Utils.castView(view, R.id.comfirm_btn, "field 'btnConfirm'", Button.class);
    comfirmBtnView = view;
    // Taps are debounced here too, so a quick double tap runs confirmWithdraw only once.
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
    WithdrawCrashBindCardV2Activity target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener views after they
    // were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.iv_bank = null;
    target.iv_alipay = null;
    target.tvTitle = null;
    target.iv_change_bind = null;
    target.llBankNum = null;
    target.llBankName = null;
    target.etNumber = null;
    target.etName = null;
    target.btnConfirm = null;

    // Removing the listeners drops their references to the activity once it is unbound.
    backImgView.setOnClickListener(null);
    backImgView = null;
    comfirmBtnView.setOnClickListener(null);
    comfirmBtnView = null;
  }
}
