/*
 * Butter Knife binding for CommissionPickActivity. The constructor looks up each view by id, casts
 * it into the activity's fields, and attaches debounced click listeners that call back, pickAll
 * and pickMoney. The clickable views are kept in fields so unbind can remove their listeners.
 * unbind also nulls the target's fields and may run only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class CommissionPickActivity_ViewBinding implements Unbinder {
  private CommissionPickActivity target;

  private View viewBack;

  private View viewPickAll;

  private View viewPickMoney;

  @UiThread
  public CommissionPickActivity_ViewBinding(CommissionPickActivity target) {
    // Binds against the window's decor view, so the content view must be set first;
    // findRequiredView fails when an id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionPickActivity_ViewBinding(final CommissionPickActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // back_img is both a field and a click target, so it is looked up once, cast into imgBack and
    // kept in viewBack.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that follow a handled one in quick succession, so a
    // double tap calls back once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvCommissonCanPick = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvCommissonCanPick'", TextView.class);
    target.tvInputTips = Utils.findRequiredViewAsType(source, R.id.error_tips, "field 'tvInputTips'", TextView.class);
    target.edtCommissionPick = Utils.findRequiredViewAsType(source, R.id.sum_edit, "field 'edtCommissionPick'", EditText.class);
    target.llBankNum = Utils.findRequiredViewAsType(source, R.id.ll_bank_num, "field 'llBankNum'", RelativeLayout.class);
    target.llBankName = Utils.findRequiredViewAsType(source, R.id.ll_bank_name, "field 'llBankName'", RelativeLayout.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_bank, "field 'etNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // pick_all_tv and comfirm_btn have handlers but no fields, so only their views are kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.pick_all_tv, "method 'pickAll'");
    viewPickAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.comfirm_btn, "method 'pickMoney'");
    viewPickMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickMoney();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionPickActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
    target.tvCommissonCanPick = null;
    target.tvInputTips = null;
    target.edtCommissionPick = null;
    target.llBankNum = null;
    target.llBankName = null;
    target.etNumber = null;
    target.etName = null;

    // Removing the listeners stops these views from holding references to the binding and the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPickAll.setOnClickListener(null);
    viewPickAll = null;
    viewPickMoney.setOnClickListener(null);
    viewPickMoney = null;
  }
}
