/*
 * Connects the activity's annotated view fields to views in its layout, and clears them again on
 * unbind.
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

public class BindTelephoneNumberActivity_ViewBinding implements Unbinder {
  private BindTelephoneNumberActivity target;

  @UiThread
  public BindTelephoneNumberActivity_ViewBinding(BindTelephoneNumberActivity target) {
    // Without an explicit root view, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindTelephoneNumberActivity_ViewBinding(BindTelephoneNumberActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws, with the field name in
    // the message.
    target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
    target.tvGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.etInputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etInputContent'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindTelephoneNumberActivity target = this.target;
    // A second unbind throws instead of silently doing nothing. Clearing target right after the
    // check is what makes that repeat detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.etTelephone = null;
    target.tvGetVerificationCode = null;
    target.tvBind = null;
    target.etInputContent = null;
    target.ivBack = null;
  }
}
