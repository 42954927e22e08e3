/*
 * Connects FreeExperienceCouponV2Activity to its layout by looking up the list, refresh layout and
 * title views into the activity's fields and routing the back and rule icons to its onClick;
 * unbind undoes this once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FreeExperienceCouponV2Activity_ViewBinding implements Unbinder {
  private FreeExperienceCouponV2Activity target;

  private View view2131296354;
  private View view2131296893;

  @UiThread
  public FreeExperienceCouponV2Activity_ViewBinding(FreeExperienceCouponV2Activity target) {
    // With only an activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeExperienceCouponV2Activity_ViewBinding(
      final FreeExperienceCouponV2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcy_coupon_info = Utils.findRequiredViewAsType(source, R.id.commission_detail_rv, "field 'rcy_coupon_info'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view2131296354 = view;
    // The debouncing listener drops rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rule_text, "method 'onClick'");
    view2131296893 = view;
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
    FreeExperienceCouponV2Activity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcy_coupon_info = null;
    target.tvTitle = null;

    // Clearing listeners and fields drops the references that would otherwise keep the activity
    // reachable from its views.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
  }
}
