/*
 * ButterKnife binding for MyAuthNameActivity. The constructor looks up five views by id in a root
 * view and assigns them to the activity's fields; findRequiredViewAsType fails if a view is absent
 * or has another type. unbind clears the same fields.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

/**
 * 实名认证
 */

public class MyAuthNameActivity_ViewBinding implements Unbinder {
  private MyAuthNameActivity target;

  @UiThread
  public MyAuthNameActivity_ViewBinding(MyAuthNameActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuthNameActivity_ViewBinding(MyAuthNameActivity target, View source) {
    this.target = target;

    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.check_login = Utils.findRequiredViewAsType(source, R.id.check_login, "field 'check_login'", CheckBox.class);
    target.iv_auth_begin = Utils.findRequiredViewAsType(source, R.id.iv_auth_begin, "field 'iv_auth_begin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAuthNameActivity target = this.target;
    // unbind works only once; a second call throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_number = null;
    target.ivBack = null;
    target.et_name = null;
    target.check_login = null;
    target.iv_auth_begin = null;
  }
}
