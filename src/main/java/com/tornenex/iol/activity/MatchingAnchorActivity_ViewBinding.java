/*
 * Binds MatchingAnchorActivity's view fields under a root view and routes two clickable views,
 * cancel_img and packup_img, to cancelApplyMatch and puApplyMatch through debouncing listeners.
 * Both of those views are cast to TextView, so the layout must supply text views at those ids or
 * construction fails. unbind clears the target, nulls each field and removes both listeners in
 * turn, and throws if called again.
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
import com.tornenex.iol.view.WaveView;

public class MatchingAnchorActivity_ViewBinding implements Unbinder {
  private MatchingAnchorActivity target;

  /**
   * Stored so unbind can detach the cancel view's listener.
   */
  private View view2131296450;

  /**
   * Stored so unbind can detach the packup view's listener.
   */
  private View view2131297399;

  @UiThread
  public MatchingAnchorActivity_ViewBinding(MatchingAnchorActivity target) {
    // Uses the decor view as root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchingAnchorActivity_ViewBinding(final MatchingAnchorActivity target, View source) {
    this.target = target;

    View view;
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.animation_img, "field 'imgScan'", ImageView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    // Only the app's own CircleImageView class is used here, unlike in MatchingActivity's binding.
    target.imgMatchUserHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgMatchUserHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.cancel_img, "field 'imgCancel' and method 'cancelApplyMatch'");
    target.imgCancel = Utils.castView(view, R.id.cancel_img, "field 'imgCancel'", TextView.class);
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelApplyMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.packup_img, "field 'imgPackup' and method 'puApplyMatch'");
    target.imgPackup = Utils.castView(view, R.id.packup_img, "field 'imgPackup'", TextView.class);
    view2131297399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.puApplyMatch();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvCurrentMatchRank = Utils.findRequiredViewAsType(source, R.id.current_match_rank_tv, "field 'tvCurrentMatchRank'", TextView.class);
    // Looked up as a plain View, without the typed cast used for the other fields.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvLoadingStatus = Utils.findRequiredViewAsType(source, R.id.tv_loading_status, "field 'tvLoadingStatus'", TextView.class);
    target.tvLoadingDot = Utils.findRequiredViewAsType(source, R.id.tv_loading_dot, "field 'tvLoadingDot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingAnchorActivity target = this.target;
    // A null target means bindings were already cleared, so repeat calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgScan = null;
    target.waveView = null;
    target.imgMatchUserHead = null;
    target.imgCancel = null;
    target.imgPackup = null;
    target.tvTips = null;
    target.tvCurrentMatchRank = null;
    target.view = null;
    target.tvLoadingStatus = null;
    target.tvLoadingDot = null;

    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131297399.setOnClickListener(null);
    view2131297399 = null;
  }
}
