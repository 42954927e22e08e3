/*
 * Wires the views of AddSayHiPicActivity: the two-argument constructor looks up five views by id
 * under a root view and assigns them to the activity's fields, and unbind clears them again.
 * findRequiredViewAsType throws if a view is missing or has another type, so the layout must
 * contain all five ids.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class AddSayHiPicActivity_ViewBinding implements Unbinder {
  private AddSayHiPicActivity target;

  @UiThread
  public AddSayHiPicActivity_ViewBinding(AddSayHiPicActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSayHiPicActivity_ViewBinding(AddSayHiPicActivity target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlly_edit, "field 'relativeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // The field tv_fabu is filled from the view whose id is iv_fabu.
    target.tv_fabu = Utils.findRequiredViewAsType(source, R.id.iv_fabu, "field 'tv_fabu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiPicActivity target = this.target;
    // A second unbind throws; target is cleared before the fields, so any later call fails this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.recyclerView = null;
    target.iv_add = null;
    target.tv_cancel = null;
    target.tv_fabu = null;
  }
}
