/*
 * Connects IntegralDhDetailActivity to its layout: it finds nine views by id, assigns them to the
 * activity's fields, and routes clicks on the back image to the activity's back method. unbind
 * reverses this, nulling the fields and detaching the click listener, and may be called only once
 * per binding.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IntegralDhDetailActivity_ViewBinding implements Unbinder {
  private IntegralDhDetailActivity target;

  /**
   * Held apart from the activity field so unbind can still reach the back image and remove its
   * listener after the fields are nulled.
   */
  private View backView;

  @UiThread
  public IntegralDhDetailActivity_ViewBinding(IntegralDhDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDhDetailActivity_ViewBinding(final IntegralDhDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back image is fetched untyped first because the same view serves both as a typed field
    // and as a click target.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
    target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
    backView = view;
    // The debouncing listener drops taps that arrive in quick succession, so back() and thus
    // finish() run once per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.rbjf = Utils.findRequiredViewAsType(source, R.id.rb_diamond_record, "field 'rbjf'", RadioButton.class);
    target.rbdh = Utils.findRequiredViewAsType(source, R.id.rb_extract_record, "field 'rbdh'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.swipeRefreshLayout2 = Utils.findRequiredViewAsType(source, R.id.swipeLayout2, "field 'swipeRefreshLayout2'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDhDetailActivity target = this.target;
    // A null target means unbind already ran; throwing here keeps the listener removal below from
    // reaching a null backView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.rbjf = null;
    target.rbdh = null;
    target.radio_group = null;
    target.recyclerView = null;
    target.recyclerView2 = null;
    target.swipeRefreshLayout = null;
    target.swipeRefreshLayout2 = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
