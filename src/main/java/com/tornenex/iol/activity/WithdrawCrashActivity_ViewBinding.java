/*
 * Wires `WithdrawCrashActivity` to its layout. The constructor finds each required view by id
 * under the source view, casts it and stores it in the activity's field. For four views it also
 * attaches debounced click listeners that call `back`, `setAllCommission`, `tipsTo` and
 * `confirmWithdraw`, keeping those views so the listeners can be removed later. `unbind` nulls
 * every bound field and detaches those listeners. A second call throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class WithdrawCrashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. `unbind` clears it and uses null to detect a repeated call.
   */
  private WithdrawCrashActivity target;

  /**
   * The four views that have click listeners, kept so `unbind` can detach them.
   */
  private View backClickView;
  private View allSumClickView;
  private View tipsClickView;
  private View confirmClickView;

  @UiThread
  public WithdrawCrashActivity_ViewBinding(WithdrawCrashActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCrashActivity_ViewBinding(final WithdrawCrashActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the hierarchy. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backClickView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    // Lookup and type check in one call; it throws if the view is missing or has another type.
    target.iv_tip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'iv_tip'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.edtSum = Utils.findRequiredViewAsType(source, R.id.sum_edit, "field 'edtSum'", EditText.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvRight'", TextView.class);
    // Same pattern as the back button: field assignment plus a click handler, here filling the
    // input with the whole balance.
    view = Utils.findRequiredView(source, R.id.pick_all_tv, "field 'tvAllSum' and method 'setAllCommission'");
    target.tvAllSum = Utils.castView(view, R.id.pick_all_tv, "field 'tvAllSum'", TextView.class);
    allSumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setAllCommission();
      }
    });
    target.tvInputErrorTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'tvInputErrorTips'", TextView.class);
    target.tvPickTips = Utils.findRequiredViewAsType(source, R.id.pick_tips_tv, "field 'tvPickTips'", TextView.class);
    // The state tip is both a field and a click target for `tipsTo`.
    view = Utils.findRequiredView(source, R.id.tv_state_tips, "field 'tv_state_tips' and method 'tipsTo'");
    target.tv_state_tips = Utils.castView(view, R.id.tv_state_tips, "field 'tv_state_tips'", TextView.class);
    tipsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tipsTo();
      }
    });
    target.ll_state_tips = Utils.findRequiredViewAsType(source, R.id.ll_state_tips, "field 'll_state_tips'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.commission_layout = Utils.findRequiredViewAsType(source, R.id.commission_layout, "field 'commission_layout'", LinearLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
    target.rl_card_manager = Utils.findRequiredViewAsType(source, R.id.rl_card_manager, "field 'rl_card_manager'", RelativeLayout.class);
    target.tvCommission = Utils.findRequiredViewAsType(source, R.id.meizuan_amount_tv, "field 'tvCommission'", TextView.class);
    target.tvMeiZuanAmount = Utils.findRequiredViewAsType(source, R.id.commission_amount_tv, "field 'tvMeiZuanAmount'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", TextView.class);
    // The confirm button's click goes to `confirmWithdraw`, which decides between the bind dialog
    // and submitting.
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "field 'btnConfirm' and method 'confirmWithdraw'");
    target.btnConfirm = Utils.castView(view, R.id.comfirm_btn, "field 'btnConfirm'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmWithdraw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawCrashActivity target = this.target;
    // Calling `unbind` twice fails here, because the first call already nulled `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every bound view field in the activity is null.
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
    target.commission_layout = null;
    target.radio_group = null;
    target.llBankNum = null;
    target.llBankName = null;
    target.rl_card_manager = null;
    target.tvCommission = null;
    target.tvMeiZuanAmount = null;
    target.etNumber = null;
    target.btnConfirm = null;

    // Listeners are removed from the retained views, so those views no longer reach the activity
    // through them.
    backClickView.setOnClickListener(null);
    backClickView = null;
    allSumClickView.setOnClickListener(null);
    allSumClickView = null;
    tipsClickView.setOnClickListener(null);
    tipsClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
