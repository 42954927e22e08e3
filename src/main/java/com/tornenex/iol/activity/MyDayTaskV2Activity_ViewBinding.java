/*
 * Binds five views of MyDayTaskV2Activity into the activity's fields from one view tree: a back
 * image, a title text and three RecyclerViews. The two-argument constructor does the lookups in
 * order and throws at the first required view that is missing or of the wrong type. unbind() drops
 * every reference and refuses to run twice.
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

/**
 * Binds the views of MyDayTaskV2Activity; unbind() undoes it.
 */
public class MyDayTaskV2Activity_ViewBinding implements Unbinder {
  private MyDayTaskV2Activity target;

  @UiThread
  public MyDayTaskV2Activity_ViewBinding(MyDayTaskV2Activity target) {
    // The root is the decor view, so setContentView must come before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDayTaskV2Activity_ViewBinding(MyDayTaskV2Activity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    // The three lists differ only by id; swapping two of these ids would still pass the type check
    // and quietly bind the wrong list.
    target.recyclerViewNew = Utils.findRequiredViewAsType(source, R.id.recyclerView_new, "field 'recyclerViewNew'", RecyclerView.class);
    target.recyclerViewDay = Utils.findRequiredViewAsType(source, R.id.recyclerView_day, "field 'recyclerViewDay'", RecyclerView.class);
    target.recyclerViewFl = Utils.findRequiredViewAsType(source, R.id.recyclerView_day_fl, "field 'recyclerViewFl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDayTaskV2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.recyclerViewNew = null;
    target.recyclerViewDay = null;
    target.recyclerViewFl = null;
  }
}
