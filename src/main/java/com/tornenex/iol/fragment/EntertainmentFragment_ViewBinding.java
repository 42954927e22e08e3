/*
 * Finds the title strip, the pager and the add-moment button of EntertainmentFragment by id, and
 * routes clicks on the button to onAddMoment. unbind sets those fields to null and removes the
 * listener.
 */
package com.tornenex.iol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class EntertainmentFragment_ViewBinding implements Unbinder {
  private EntertainmentFragment target;

  /**
   * Kept only so that unbind can remove the button's click listener.
   */
  private View view2131296828;

  @UiThread
  public EntertainmentFragment_ViewBinding(final EntertainmentFragment target, View source) {
    this.target = target;

    View view;
    target.rct_nearby_title = Utils.findRequiredViewAsType(source, R.id.rct_nearby_title, "field 'rct_nearby_title'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_add_moment, "field 'img_add_moment' and method 'onAddMoment'");
    target.img_add_moment = Utils.castView(view, R.id.img_add_moment, "field 'img_add_moment'", ImageView.class);
    view2131296828 = view;
    // Rapid repeat taps are dropped, so one tap opens one add-moment screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoment();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntertainmentFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rct_nearby_title = null;
    target.img_add_moment = null;
    target.viewPager = null;

    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
