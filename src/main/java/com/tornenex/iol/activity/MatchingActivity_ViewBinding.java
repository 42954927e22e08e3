/*
 * Binds MatchingActivity's view fields to views found under a root view and wires the cancel image
 * to cancelApplyMatch through a debouncing click listener. Every lookup is required and typed, so
 * a missing id or a view of the wrong class fails while the constructor runs. unbind nulls the
 * target reference and every bound field, then detaches the one stored listener; calling it a
 * second time throws.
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
import com.tornenex.iol.view.WaveView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MatchingActivity_ViewBinding implements Unbinder {
  private MatchingActivity target;

  /**
   * The cancel image, kept so unbind can remove its click listener.
   */
  private View view2131296450;

  @UiThread
  public MatchingActivity_ViewBinding(MatchingActivity target) {
    // Searches from the window's decor view, which needs the content view set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingActivity_ViewBinding(final MatchingActivity target, View source) {
    this.target = target;

    View view;
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.animation_img, "field 'imgScan'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    // Two different CircleImageView classes are bound here: the imported library class for
    // ivUserHead and the app's own class, written out in full, for imgMatchUserHead.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", CircleImageView.class);
    target.imgMatchUserHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgMatchUserHead'", com.tornenex.iol.view.CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'imgCancel' and method 'cancelApplyMatch'");
    target.imgCancel = Utils.castView(view, R.id.cancel_img, "field 'imgCancel'", ImageView.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelApplyMatch();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvCurrentMatchRank = Utils.findRequiredViewAsType(source, R.id.current_match_rank_tv, "field 'tvCurrentMatchRank'", TextView.class);
    // Looked up without a type cast, unlike the other fields.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    target.tvLoadingStatusNew = Utils.findRequiredViewAsType(source, R.id.tv_loading_status_new, "field 'tvLoadingStatusNew'", TextView.class);
    target.tvCallCameraTip = Utils.findRequiredViewAsType(source, R.id.tv_call_camera_tip, "field 'tvCallCameraTip'", TextView.class);
    target.tvLoadingDot = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot, "field 'tvLoadingDot'", TextView.class);
    target.tvLoadingDotNew = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot_new, "field 'tvLoadingDotNew'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingActivity target = this.target;
    // Clearing target before the field resets makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScan = null;
    target.waveView = null;
    target.ivUserHead = null;
    target.imgMatchUserHead = null;
    target.imgCancel = null;
    target.tvTips = null;
    target.tvCurrentMatchRank = null;
    target.view = null;
    target.tvLoadingStatus = null;
    target.tvLoadingStatusNew = null;
    target.tvCallCameraTip = null;
    target.tvLoadingDot = null;
    target.tvLoadingDotNew = null;

    // Removing the listener drops the reference from the view back to the activity.
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
  }
}
