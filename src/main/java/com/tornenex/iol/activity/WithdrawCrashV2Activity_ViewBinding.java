/*
 * Connects the activity's annotated fields to views in its layout and sends clicks on the back
 * image and the confirm button to back() and confirmWithdraw(). The constructor looks up each
 * required view by id and checks its type. unbind() then drops the activity reference, nulls every
 * bound field and detaches both click listeners. Bindings are cleared once; a second unbind()
 * throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class WithdrawCrashV2Activity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while the bindings are live; unbind() uses it as its guard.
   */
  private WithdrawCrashV2Activity target;

  /**
   * Kept so unbind() can remove the click listener from the back image.
   */
  private View view2131296354;

  private View view2131296501;

  @UiThread
  public WithdrawCrashV2Activity_ViewBinding(WithdrawCrashV2Activity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCrashV2Activity_ViewBinding(final WithdrawCrashV2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. castView then checks that the view is an
    // ImageView. The description string names the field and the method so a failure message points
    // to both.
    target.imgBack = Utils.castView(view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'"), R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296354 = view;
    // DebouncingOnClickListener drops a click that closely follows another, so a quick double tap
    // calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Views with no click handler are found and type-checked in a single call.
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.edtSum = Utils.findRequiredViewAsType(source, R.id.sum_edit, "field 'edtSum'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
    target.tvAllSum = Utils.findRequiredViewAsType(source, R.id.pick_all_tv, "field 'tvAllSum'", TextView.class);
    target.tvInputErrorTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'tvInputErrorTips'", TextView.class);
    target.tvPickTips = Utils.findRequiredViewAsType(source, R.id.pick_tips_tv, "field 'tvPickTips'", TextView.class);
    target.tv_state_tips = Utils.findRequiredViewAsType(source, R.id.tv_state_tips, "field 'tv_state_tips'", TextView.class);
    target.ll_state_tips = Utils.findRequiredViewAsType(source, R.id.ll_state_tips, "field 'll_state_tips'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_left = Utils.findRequiredViewAsType(source, R.id.tv_money_left, "field 'tv_money_left'", TextView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
    target.rl_card_manager = Utils.findRequiredViewAsType(source, R.id.rl_card_manager, "field 'rl_card_manager'", RelativeLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", TextView.class);
    target.tv_get_hint = Utils.findRequiredViewAsType(source, R.id.tv_get_hint, "field 'tv_get_hint'", TextView.class);
    // The confirm button is looked up separately from the cast so the same view can be stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'btnConfirm' and method 'confirmWithdraw'");
    target.btnConfirm = Utils.castView(view, R.id.comfirm_btn, "field 'btnConfirm'", Button.class);
    view2131296501 = view;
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
    WithdrawCrashV2Activity target = this.target;
    // Guards against a second unbind(), after which the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard holds even if a later step throws.
    this.target = null;

    target.imgBack = null;
    target.iv_tip = null;
    target.tvTitle = null;
    target.edtSum = null;
    target.tvRight = null;
    target.tvAllSum = null;
    target.tvInputErrorTips = null;
    target.tvPickTips = null;
    target.tv_state_tips = null;
    target.ll_state_tips = null;
    target.tv_money = null;
    target.tv_money_left = null;
    target.tv_integral = null;
    target.llBankNum = null;
    target.llBankName = null;
    target.rl_card_manager = null;
    target.etNumber = null;
    target.tv_get_hint = null;
    target.btnConfirm = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
  }
}
