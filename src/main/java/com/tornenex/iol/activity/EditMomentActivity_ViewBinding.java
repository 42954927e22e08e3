/*
 * Connects EditMomentActivity to its layout. The constructor finds each required view by id, fills
 * the activity's tv_release, circle_edt and moment_photo_rv fields, and sends clicks on the
 * release and cancel views to onClick. unbind may run once: it clears those fields and detaches
 * both listeners, and a second call throws IllegalStateException.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class EditMomentActivity_ViewBinding implements Unbinder {
  private EditMomentActivity target;

  private View viewTvRelease;

  private View viewTvCancel;

  @UiThread
  public EditMomentActivity_ViewBinding(EditMomentActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMomentActivity_ViewBinding(final EditMomentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tv_release' and method 'onClick'");
    target.tv_release = Utils.castView(view, R.id.tv_release, "field 'tv_release'", TextView.class);
    viewTvRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.circle_edt = Utils.findRequiredViewAsType(source, R.id.circle_edt, "field 'circle_edt'", EditText.class);
    target.moment_photo_rv = Utils.findRequiredViewAsType(source, R.id.moment_photo_rv, "field 'moment_photo_rv'", RecyclerView.class);
    // tv_cancel has no field in the activity, so it is kept only here, where unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMomentActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_release = null;
    target.circle_edt = null;
    target.moment_photo_rv = null;

    viewTvRelease.setOnClickListener(null);
    viewTvRelease = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
