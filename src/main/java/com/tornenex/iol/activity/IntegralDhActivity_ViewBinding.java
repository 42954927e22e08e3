/*
 * Looks up seven views of IntegralDhActivity by resource id and stores them in its fields, then
 * clears those fields again on unbind. The target reference also records whether the bindings are
 * still live.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralDhActivity_ViewBinding implements Unbinder {
  private IntegralDhActivity target;

  @UiThread
  public IntegralDhActivity_ViewBinding(IntegralDhActivity target) {
    // Binding against the window's decor view lets the id lookups search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDhActivity_ViewBinding(IntegralDhActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the source view or the view is not of the given
    // class; the quoted text only names the field in that error message.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_mainfest = Utils.findRequiredViewAsType(source, R.id.tv_mainfest, "field 'tv_mainfest'", TextView.class);
    target.tv_new_day_money = Utils.findRequiredViewAsType(source, R.id.tv_new_day_money, "field 'tv_new_day_money'", TextView.class);
    target.tv_old_day_money = Utils.findRequiredViewAsType(source, R.id.tv_old_day_money, "field 'tv_old_day_money'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDhActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_mainfest = null;
    target.tv_new_day_money = null;
    target.tv_old_day_money = null;
    target.tv_money = null;
  }
}
