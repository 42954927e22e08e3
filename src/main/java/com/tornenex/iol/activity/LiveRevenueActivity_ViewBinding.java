/*
 * Connects the annotated fields and the back method of LiveRevenueActivity to views found under a
 * root view, and undoes that link in unbind. Each field is looked up by id and type-checked, so a
 * missing or wrongly typed view makes construction fail. The back icon and the confirm button each
 * get a debouncing click listener that calls back. Both views are kept so unbind can later remove
 * those listeners. unbind may run only once: a second call throws, because target is already
 * cleared.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class LiveRevenueActivity_ViewBinding implements Unbinder {
  private LiveRevenueActivity target;

  private View view2131296354;

  private View view2131296515;

  @UiThread
  public LiveRevenueActivity_ViewBinding(LiveRevenueActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRevenueActivity_ViewBinding(final LiveRevenueActivity target, View source) {
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'imgBg'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
    target.tvRevenue = Utils.findRequiredViewAsType(source, R.id.revenue_amount_tv, "field 'tvRevenue'", TextView.class);
    target.imgUnit = Utils.findRequiredViewAsType(source, R.id.unit_img, "field 'imgUnit'", ImageView.class);
    target.tvNoRevenuTips = Utils.findRequiredViewAsType(source, R.id.no_revenue_tips, "field 'tvNoRevenuTips'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvLiveTime'", TextView.class);
    // back_img is looked up only for its click and is not stored in any activity field. Debouncing
    // filters rapid repeated taps.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'back'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRevenueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvRevenue = null;
    target.imgUnit = null;
    target.tvNoRevenuTips = null;
    target.tvLiveTime = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // activity through the anonymous listener classes.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
