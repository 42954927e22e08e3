/*
 * Connects MineLevelActivity's annotated fields and its back-button handler to views in the
 * inflated layout. The constructor looks up each required view by id, casts it to its field's
 * type, and routes back-button clicks through a debouncing listener to the activity's onClick.
 * unbind reverses this by nulling every bound field and detaching the listener, and it may run
 * only once per binding.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class MineLevelActivity_ViewBinding implements Unbinder {
  private MineLevelActivity target;

  private View ivBackView;

  @UiThread
  public MineLevelActivity_ViewBinding(MineLevelActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineLevelActivity_ViewBinding(final MineLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class. The
    // quoted text names the field in that error.
    target.progress_level = Utils.findRequiredViewAsType(source, R.id.progress_level, "field 'progress_level'", ProgressBar.class);
    target.img_level_logo = Utils.findRequiredViewAsType(source, R.id.img_level_logo, "field 'img_level_logo'", ImageView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", CircleImageView.class);
    target.tv_mine_level = Utils.findRequiredViewAsType(source, R.id.tv_mine_level, "field 'tv_mine_level'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_exp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tv_exp'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_mine_next_level = Utils.findRequiredViewAsType(source, R.id.tv_mine_next_level, "field 'tv_mine_next_level'", TextView.class);
    View view;
    // Kept in a field so that unbind can remove this listener later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap calls finish once.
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
    MineLevelActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_level = null;
    target.img_level_logo = null;
    target.img_head = null;
    target.tv_mine_level = null;
    target.tv_level = null;
    target.tv_exp = null;
    target.mRecyclerView = null;
    target.tv_mine_next_level = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
