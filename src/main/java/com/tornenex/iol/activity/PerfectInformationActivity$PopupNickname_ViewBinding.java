/*
 * Binds the five views of the nickname popup from a source view into a
 * PerfectInformationActivity.PopupNickname holder, and unbind releases them again. The holder's
 * constructor triggers the binding through ButterKnife.bind, and unbind may run only once per
 * binding.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class PerfectInformationActivity$PopupNickname_ViewBinding implements Unbinder {
  /**
   * The bound holder, kept so unbind can clear its fields. A null here marks bindings that have
   * already been released.
   */
  private PerfectInformationActivity.PopupNickname target;

  @UiThread
  public PerfectInformationActivity$PopupNickname_ViewBinding(
      PerfectInformationActivity.PopupNickname target, View source) {
    this.target = target;

    // Each lookup is by id in the inflated popup view. ButterKnife's findRequiredViewAsType throws
    // if an id is absent or its view is of the wrong class, so a layout mismatch fails here
    // instead of leaving a null field.
    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'ivExit'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickname'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectInformationActivity.PopupNickname target = this.target;
    // A second unbind call fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivExit = null;
    target.etNickname = null;
    target.ivClear = null;
    target.tvCancel = null;
    target.tvSave = null;
  }
}
