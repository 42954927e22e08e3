/*
 * Finds the 16 views that MyAuthCenterActivity marks with BindView, writes them into its fields,
 * and clears them again on unbind. Construction and unbind pair up: the first unbind nulls the
 * fields and the stored target, and any later call throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class MyAuthCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a repeated call.
   */
  private MyAuthCenterActivity target;

  @UiThread
  public MyAuthCenterActivity_ViewBinding(MyAuthCenterActivity target) {
    // Searches the activity's whole window from its decor view, so the content view has to be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAuthCenterActivity_ViewBinding(MyAuthCenterActivity target, View source) {
    this.target = target;

    // Each lookup must find its id under source with a view of the given type, or construction
    // fails with an exception naming the field. The ids must match the BindView annotations on the
    // activity's fields, including tv_title_name for tvTitle.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.mTvEBandPhone = Utils.findRequiredViewAsType(source, R.id.tv_ebind_phone, "field 'mTvEBandPhone'", TextView.class);
    target.mTvERealAuth = Utils.findRequiredViewAsType(source, R.id.tv_ereal_auth, "field 'mTvERealAuth'", TextView.class);
    target.mTvENameAuth = Utils.findRequiredViewAsType(source, R.id.tv_ename_auth, "field 'mTvENameAuth'", TextView.class);
    target.mTvEBandPhoneState = Utils.findRequiredViewAsType(source, R.id.tv_ebind_phone_state, "field 'mTvEBandPhoneState'", TextView.class);
    target.mTvERealAuthState = Utils.findRequiredViewAsType(source, R.id.tv_ereal_auth_state, "field 'mTvERealAuthState'", TextView.class);
    target.mTvENameAuthState = Utils.findRequiredViewAsType(source, R.id.tv_ename_auth_state, "field 'mTvENameAuthState'", TextView.class);
    target.mTvEBandPhoneHint = Utils.findRequiredViewAsType(source, R.id.tv_ebind_phone_hint, "field 'mTvEBandPhoneHint'", TextView.class);
    target.mTvERealAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_ereal_auth_hint, "field 'mTvERealAuthHint'", TextView.class);
    target.mTvENameAuthHint = Utils.findRequiredViewAsType(source, R.id.tv_ename_auth_hint, "field 'mTvENameAuthHint'", TextView.class);
    target.mTvEBandPhoneGo = Utils.findRequiredViewAsType(source, R.id.tv_ebind_phone_go, "field 'mTvEBandPhoneGo'", TextView.class);
    target.mTvERealAuthGo = Utils.findRequiredViewAsType(source, R.id.tv_ereal_auth_go, "field 'mTvERealAuthGo'", TextView.class);
    target.mTvENameAuthGo = Utils.findRequiredViewAsType(source, R.id.tv_ename_auth_go, "field 'mTvENameAuthGo'", TextView.class);
    // ll_real and tv_hint keep their underscore names exactly as declared in the activity, because
    // the binding writes those fields directly.
    target.ll_real = Utils.findRequiredViewAsType(source, R.id.ll_real, "field 'll_real'", LinearLayout.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAuthCenterActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.tvTitle = null;
    target.mTvEBandPhone = null;
    target.mTvERealAuth = null;
    target.mTvENameAuth = null;
    target.mTvEBandPhoneState = null;
    target.mTvERealAuthState = null;
    target.mTvENameAuthState = null;
    target.mTvEBandPhoneHint = null;
    target.mTvERealAuthHint = null;
    target.mTvENameAuthHint = null;
    target.mTvEBandPhoneGo = null;
    target.mTvERealAuthGo = null;
    target.mTvENameAuthGo = null;
    target.ll_real = null;
    target.tv_hint = null;

    // Dropping the reference last releases the activity and makes any later unbind hit the guard
    // above.
    this.target = null;
  }
}
