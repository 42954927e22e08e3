/*
 * Binds FreeExperienceRuleActivity's refresh layout and rule list fields and sends taps on the
 * back icon to its onClick; unbind clears them again.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeExperienceRuleActivity_ViewBinding implements Unbinder {
  private FreeExperienceRuleActivity target;

  private View view2131296830;

  @UiThread
  public FreeExperienceRuleActivity_ViewBinding(FreeExperienceRuleActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeExperienceRuleActivity_ViewBinding(
      final FreeExperienceRuleActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if a required id is absent or has the wrong view type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcy_rule_info = Utils.findRequiredViewAsType(source, R.id.rcy_rule_info, "field 'rcy_rule_info'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view2131296830 = view;
    // Repeat taps in quick succession are filtered before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeExperienceRuleActivity target = this.target;
    // Unbinding twice throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcy_rule_info = null;

    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
