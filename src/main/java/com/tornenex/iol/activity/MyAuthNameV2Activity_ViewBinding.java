/*
 * ButterKnife binding for MyAuthNameV2Activity. It finds the activity's eleven views by id within
 * a root view and stores them in the activity's fields, and unbind sets the same eleven fields to
 * null. The one-argument constructor uses the window's decor view as the root, so the content view
 * must already be set. findRequiredViewAsType fails when an id is missing or the view has another
 * type, so the layout must hold all eleven views. That includes the card slots, which
 * MyAuthNameActivity's binding does not look up.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

/**
 * 实名认证
 */

public class MyAuthNameV2Activity_ViewBinding implements Unbinder {
  private MyAuthNameV2Activity target;

  @UiThread
  public MyAuthNameV2Activity_ViewBinding(MyAuthNameV2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuthNameV2Activity_ViewBinding(MyAuthNameV2Activity target, View source) {
    this.target = target;

    target.et_number = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'et_number'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.check_login = Utils.findRequiredViewAsType(source, R.id.check_login, "field 'check_login'", CheckBox.class);
    target.iv_auth_begin = Utils.findRequiredViewAsType(source, R.id.iv_auth_begin, "field 'iv_auth_begin'", ImageView.class);
    // These six views exist only in this binding: the card section, the text that initData hides,
    // and both photo slots with their image views.
    target.rl_man_card = Utils.findRequiredViewAsType(source, R.id.rl_man_card, "field 'rl_man_card'", RelativeLayout.class);
    target.tv_anchor_auth = Utils.findRequiredViewAsType(source, R.id.tv_anchor_auth, "field 'tv_anchor_auth'", TextView.class);
    target.iv_card_left = Utils.findRequiredViewAsType(source, R.id.iv_card_left, "field 'iv_card_left'", ImageView.class);
    target.iv_card_right = Utils.findRequiredViewAsType(source, R.id.iv_card_right, "field 'iv_card_right'", ImageView.class);
    target.rl_card_left = Utils.findRequiredViewAsType(source, R.id.rl_card_left, "field 'rl_card_left'", RelativeLayout.class);
    target.rl_card_right = Utils.findRequiredViewAsType(source, R.id.rl_card_right, "field 'rl_card_right'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAuthNameV2Activity target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_number = null;
    target.ivBack = null;
    target.et_name = null;
    target.check_login = null;
    target.iv_auth_begin = null;
    target.rl_man_card = null;
    target.tv_anchor_auth = null;
    target.iv_card_left = null;
    target.iv_card_right = null;
    target.rl_card_left = null;
    target.rl_card_right = null;
  }
}
