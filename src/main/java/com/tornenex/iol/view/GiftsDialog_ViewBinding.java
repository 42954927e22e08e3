/*
 * Connects GiftsDialog's annotated fields to views found by resource id. It also wires the charge,
 * send and five combo buttons to the dialog's handler methods through debouncing click listeners.
 * The constructor fills every field, so the layout must already be set; unbind reverses this by
 * nulling the fields and removing the listeners, and throws if it is called twice.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class GiftsDialog_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and a null value marks the bindings as already released.
   */
  private GiftsDialog target;

  /**
   * Clickable views are kept separately so unbind can remove their listeners after the dialog's
   * fields are nulled.
   */
  private View chargeView;

  private View sendView;

  private View time30View;

  private View time99View;

  private View time520View;

  private View time999View;

  private View time1314View;

  @UiThread
  public GiftsDialog_ViewBinding(GiftsDialog target) {
    // Searches the dialog's decor view, which holds the layout only after setContentView;
    // GiftsDialog.initView calls that before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftsDialog_ViewBinding(final GiftsDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with a message naming the field when the id is missing or the view has
    // the wrong type.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.gold_num_tv, "field 'tvGoldNum'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.charge_tv, "field 'tvCharge' and method 'charge'");
    target.tvCharge = Utils.castView(view, R.id.charge_tv, "field 'tvCharge'", TextView.class);
    chargeView = view;
    // Debouncing ignores rapid repeat clicks before calling the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.charge();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'tvSend' and method 'sendGift'");
    target.tvSend = Utils.castView(view, R.id.send_tv, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift();
      }
    });
    target.tvShowGift = Utils.findRequiredViewAsType(source, R.id.gift_show_tv, "field 'tvShowGift'", TextView.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'llIndicator'", LinearLayout.class);
    target.rlDoubleHit = Utils.findRequiredViewAsType(source, R.id.double_hit_layout, "field 'rlDoubleHit'", RelativeLayout.class);
    // All five combo buttons call sendSmallGift with the clicked view, which picks the count from
    // the view id.
    view = Utils.findRequiredView(source, R.id.time_30, "field 'tvTime30' and method 'sendSmallGift'");
    target.tvTime30 = Utils.castView(view, R.id.time_30, "field 'tvTime30'", TextView.class);
    time30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_99, "field 'tvTime99' and method 'sendSmallGift'");
    target.tvTime99 = Utils.castView(view, R.id.time_99, "field 'tvTime99'", TextView.class);
    time99View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_520, "field 'tvTime520' and method 'sendSmallGift'");
    target.tvTime520 = Utils.castView(view, R.id.time_520, "field 'tvTime520'", TextView.class);
    time520View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_999, "field 'tvTime999' and method 'sendSmallGift'");
    target.tvTime999 = Utils.castView(view, R.id.time_999, "field 'tvTime999'", TextView.class);
    time999View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_1314, "field 'tvTime1314' and method 'sendSmallGift'");
    target.tvTime1314 = Utils.castView(view, R.id.time_1314, "field 'tvTime1314'", TextView.class);
    time1314View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmallGift(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsDialog target = this.target;
    // Nulling target right after this check makes any second unbind throw instead of touching
    // released fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.viewPager = null;
    target.tvGoldNum = null;
    target.tvCharge = null;
    target.tvSend = null;
    target.tvShowGift = null;
    target.llIndicator = null;
    target.rlDoubleHit = null;
    target.tvTime30 = null;
    target.tvTime99 = null;
    target.tvTime520 = null;
    target.tvTime999 = null;
    target.tvTime1314 = null;

    // Removing the listeners stops these views from calling back into the released dialog.
    chargeView.setOnClickListener(null);
    chargeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    time30View.setOnClickListener(null);
    time30View = null;
    time99View.setOnClickListener(null);
    time99View = null;
    time520View.setOnClickListener(null);
    time520View = null;
    time999View.setOnClickListener(null);
    time999View = null;
    time1314View.setOnClickListener(null);
    time1314View = null;
  }
}
