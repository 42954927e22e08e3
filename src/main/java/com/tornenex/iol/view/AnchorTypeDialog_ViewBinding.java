/*
 * Connects an AnchorTypeDialog to its layout by looking up each view by id, casting it and writing
 * it into the dialog's fields. Taps on the two option rows and on the close text are routed to
 * onViewClicked. The binding keeps its own references to those three clickable views, so unbind
 * can detach their listeners after the dialog's fields are cleared. unbind works once; a second
 * call throws because the target is already null.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class AnchorTypeDialog_ViewBinding implements Unbinder {
  private AnchorTypeDialog target;

  private View rlAllUserContainView;
  private View rlPaidUserContainView;
  private View dissTvView;

  @UiThread
  public AnchorTypeDialog_ViewBinding(AnchorTypeDialog target) {
    // Searches from the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorTypeDialog_ViewBinding(final AnchorTypeDialog target, View source) {
    this.target = target;

    View view;
    target.tvAllStatus = Utils.findRequiredViewAsType(source, R.id.tv_all_status, "field 'tvAllStatus'", TextView.class);
    // The description string is used only in the error thrown when the id is absent or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_all_user_caontain, "field 'rlAllUserCaontain' and method 'onViewClicked'");
    target.rlAllUserCaontain = Utils.castView(view, R.id.rl_all_user_caontain, "field 'rlAllUserCaontain'", RelativeLayout.class);
    rlAllUserContainView = view;
    // The debouncing listener drops rapid repeat taps, then forwards the clicked view, whose id
    // onViewClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPaidStatus = Utils.findRequiredViewAsType(source, R.id.tv_paid_status, "field 'tvPaidStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_paid_user_contain, "field 'rlPaidUserContain' and method 'onViewClicked'");
    target.rlPaidUserContain = Utils.castView(view, R.id.rl_paid_user_contain, "field 'rlPaidUserContain'", RelativeLayout.class);
    rlPaidUserContainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.diss_tv, "field 'dissTv' and method 'onViewClicked'");
    target.dissTv = Utils.castView(view, R.id.diss_tv, "field 'dissTv'", TextView.class);
    dissTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorTypeDialog target = this.target;
    // Nulling target first makes any later unbind call fail here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllStatus = null;
    target.rlAllUserCaontain = null;
    target.tvPaidStatus = null;
    target.rlPaidUserContain = null;
    target.dissTv = null;

    rlAllUserContainView.setOnClickListener(null);
    rlAllUserContainView = null;
    rlPaidUserContainView.setOnClickListener(null);
    rlPaidUserContainView = null;
    dissTvView.setOnClickListener(null);
    dissTvView = null;
  }
}
