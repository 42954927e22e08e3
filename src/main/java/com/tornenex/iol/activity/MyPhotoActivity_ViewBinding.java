/*
 * Connects MyPhotoActivity's annotated fields to views found under a root view. It routes clicks
 * on the back, cancel and delete views to back(), cancel() and delete(). Each view is looked up by
 * id and cast to the field's type, and the lookup fails if the view is absent. unbind() clears the
 * fields, removes the click listeners and may run only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class MyPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); null afterward marks the bindings as cleared.
   */
  private MyPhotoActivity target;

  /**
   * Clickable views are kept so that unbind() can detach their listeners.
   */
  private View view2131296830;

  private View view2131298131;

  private View view2131298187;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  @UiThread
  public MyPhotoActivity_ViewBinding(MyPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPhotoActivity_ViewBinding(final MyPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.my_photo_rv, "field 'rvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296830 = view;
    // DebouncingOnClickListener ignores clicks arriving in quick succession, which keeps a fast
    // double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131298131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'delete'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    view2131298187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPhotoActivity target = this.target;
    // A second unbind() call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPhoto = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.tvDelete = null;
    target.tvStatus = null;
    target.ll = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through them.
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131298131.setOnClickListener(null);
    view2131298131 = null;
    view2131298187.setOnClickListener(null);
    view2131298187 = null;
  }
}
