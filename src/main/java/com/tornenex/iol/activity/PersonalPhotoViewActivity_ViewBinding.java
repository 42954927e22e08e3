/*
 * Binds PersonalPhotoViewActivity's recycler, refresh layout and tip image fields from a root view
 * and sends clicks on the tip image to hideTip. unbind clears these fields and the listener, and
 * only one unbind is allowed.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalPhotoViewActivity_ViewBinding implements Unbinder {
  private PersonalPhotoViewActivity target;

  /**
   * Kept so unbind can remove the click listener from the tip view.
   */
  private View view2131297059;

  @UiThread
  public PersonalPhotoViewActivity_ViewBinding(PersonalPhotoViewActivity target) {
    // With no root given, the window's decor view is searched, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPhotoViewActivity_ViewBinding(PersonalPhotoViewActivity target, View source) {
    this.target = target;

    // Throws if the id is not found or the view has another type, so a layout change fails at bind
    // time instead of leaving a null field.
    target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the ivTip field and the hideTip click.
    View view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'hideTip'");
    target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    view2131297059 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls hideTip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPhotoViewActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerList = null;
    target.refreshLayout = null;
    target.ivTip = null;

    // Removing the listener stops the view from holding a reference to the activity.
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
  }
}
