/*
 * Binds GuideMatchActivity's four view fields and sends taps on tv_other and tv_ok to one handler,
 * onViewClicked, with the tapped view. The handler tells the two buttons apart by id. unbind
 * clears the fields and detaches both listeners, and a second unbind call throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class GuideMatchActivity_ViewBinding implements Unbinder {
  private GuideMatchActivity target;

  /**
   * tv_other view, kept so unbind can remove its listener.
   */
  private View view2131298400;

  /**
   * tv_ok view, kept for the same reason.
   */
  private View view2131298387;

  @UiThread
  public GuideMatchActivity_ViewBinding(GuideMatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideMatchActivity_ViewBinding(final GuideMatchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onViewClicked'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    view2131298400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, because onViewClicked switches on its id to pick the action.
        target.onViewClicked(p0);
      }
    });
    target.rlContain = Utils.findRequiredViewAsType(source, R.id.rl_contain, "field 'rlContain'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view2131298387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideMatchActivity target = this.target;
    // The target is nulled on the first unbind, so a repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOther = null;
    target.rlContain = null;
    target.ivImage = null;
    target.tvOk = null;

    view2131298400.setOnClickListener(null);
    view2131298400 = null;
    view2131298387.setOnClickListener(null);
    view2131298387 = null;
  }
}
