/*
 * Connects CallRecordsActivity's annotated fields to views in the inflated layout and routes four
 * clicks to its handler methods. The constructor performs every lookup and listener registration
 * at once. unbind later clears the fields and listeners so the views no longer point back to the
 * activity. unbind may run only once per binding.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class CallRecordsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and a second unbind call uses that to detect
   * it.
   */
  private CallRecordsActivity target;

  /**
   * These four views are kept only so unbind can remove the click listeners it attached.
   */
  private View backClickView;
  private View delClickView;
  private View infoClickView;
  private View moreClickView;

  @UiThread
  public CallRecordsActivity_ViewBinding(CallRecordsActivity target) {
    // For an activity, the layout root is the window's decor view, so every id is searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallRecordsActivity_ViewBinding(final CallRecordsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, so a renamed or removed
    // view fails at bind time rather than later. The description string names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap runs back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Views with no click handler are looked up and cast to the field's type in a single call.
    target.rl_head = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.call_records_rv, "field 'recyclerView'", RecyclerView.class);
    target.img_record_head = Utils.findRequiredViewAsType(source, R.id.img_record_head, "field 'img_record_head'", CircleImageView.class);
    target.tv_call_time = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tv_call_time'", TextView.class);
    target.img_record_type = Utils.findRequiredViewAsType(source, R.id.img_record_type, "field 'img_record_type'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
    target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.star_img_1 = Utils.findRequiredViewAsType(source, R.id.star_img_1, "field 'star_img_1'", ImageView.class);
    target.star_img_2 = Utils.findRequiredViewAsType(source, R.id.star_img_2, "field 'star_img_2'", ImageView.class);
    target.star_img_3 = Utils.findRequiredViewAsType(source, R.id.star_img_3, "field 'star_img_3'", ImageView.class);
    target.star_img_4 = Utils.findRequiredViewAsType(source, R.id.star_img_4, "field 'star_img_4'", ImageView.class);
    target.star_img_5 = Utils.findRequiredViewAsType(source, R.id.star_img_5, "field 'star_img_5'", ImageView.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
    target.ll_data = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'll_data'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_del_records, "field 'img_del_records' and method 'delClick'");
    target.img_del_records = Utils.castView(view, R.id.img_del_records, "field 'img_del_records'", ImageView.class);
    delClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delClick();
      }
    });
    // This view has a click handler but no field, so it is kept only in infoClickView.
    view = Utils.findRequiredView(source, R.id.ll_record_info, "method 'personClick'");
    infoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.personClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_record_more, "method 'moreClick'");
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before clearing the field, so the steps below still reach the
    // activity.
    CallRecordsActivity target = this.target;
    // A second unbind on the same binding throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding views after unbinding.
    target.imgBack = null;
    target.rl_head = null;
    target.recyclerView = null;
    target.img_record_head = null;
    target.tv_call_time = null;
    target.img_record_type = null;
    target.tv_nickname = null;
    target.tv_distance = null;
    target.tv_state = null;
    target.tv_level = null;
    target.ll_sex_age = null;
    target.img_sex = null;
    target.tv_age = null;
    target.tv_sign = null;
    target.star_img_1 = null;
    target.star_img_2 = null;
    target.star_img_3 = null;
    target.star_img_4 = null;
    target.star_img_5 = null;
    target.img_no_data = null;
    target.ll_data = null;
    target.img_del_records = null;

    // Removing each listener breaks the link from the view back to the target, and clearing the
    // holder fields drops this binding's own references.
    backClickView.setOnClickListener(null);
    backClickView = null;
    delClickView.setOnClickListener(null);
    delClickView = null;
    infoClickView.setOnClickListener(null);
    infoClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
