/*
 * Fills the activity's four view fields by looking up their ids under a root view, and nulls them
 * again on unbind.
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

public class SystemMessageV2Activity_ViewBinding implements Unbinder {
  private SystemMessageV2Activity target;

  @UiThread public SystemMessageV2Activity_ViewBinding(SystemMessageV2Activity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageV2Activity_ViewBinding(SystemMessageV2Activity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids, or holding a different view
    // type there, fails at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.systemRv = Utils.findRequiredViewAsType(source, R.id.system_rv, "field 'systemRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  /**
   * Can run once per binding: target is cleared before the fields, so a second call throws instead
   * of touching the activity again.
   */
  @Override @CallSuper public void unbind() {
    SystemMessageV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.systemRv = null;
    target.refreshLayout = null;
    target.tvTitleName = null;
  }
}
