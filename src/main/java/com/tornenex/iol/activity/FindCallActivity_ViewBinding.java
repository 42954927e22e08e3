/*
 * Wires FindCallActivity's views to its fields and click handlers, and undoes that wiring on
 * unbind. The constructor looks up each required id under the source view, casts it and assigns it
 * to the matching field on the target. It also attaches debouncing click listeners that forward to
 * onViewClicked, minimize or callGuide. The four clickable views are kept in this object's own
 * fields so unbind can detach their listeners after clearing the target's fields. The object is
 * single-use: after unbind the target reference is null and a second unbind throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class FindCallActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private FindCallActivity target;

  /**
   * The four views with listeners are held here rather than read back from the target, because
   * unbind nulls the target's fields before it detaches the listeners.
   */
  private View viewRefuseTv;

  private View viewAgreeTv;

  private View viewImgCallVideoMinimize;

  private View viewImgCallGuide;

  @UiThread
  public FindCallActivity_ViewBinding(FindCallActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCallActivity_ViewBinding(final FindCallActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class; the
    // quoted text names the field in that error.
    target.callTypeTv = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'callTypeTv'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.nickNameLayout = Utils.findRequiredViewAsType(source, R.id.nick_name_layout, "field 'nickNameLayout'", LinearLayout.class);
    // Refuse and agree share one handler, onViewClicked, which receives the clicked view and so
    // must tell them apart by id.
    View view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'refuseTv' and method 'onViewClicked'");
    target.refuseTv = Utils.castView(view, R.id.refuse_tv, "field 'refuseTv'", TextView.class);
    viewRefuseTv = view;
    // The debouncing listener ignores repeat clicks arriving in quick succession, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "field 'agreeTv' and method 'onViewClicked'");
    target.agreeTv = Utils.castView(view, R.id.agree_tv, "field 'agreeTv'", TextView.class);
    viewAgreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tv_tips'", TextView.class);
    // Unlike the two text buttons above, these two images call no-argument methods, so the clicked
    // view is not passed on.
    view = Utils.findRequiredView(source, R.id.img_call_video_minimize, "field 'img_call_video_minimize' and method 'minimize'");
    target.img_call_video_minimize = Utils.castView(view, R.id.img_call_video_minimize, "field 'img_call_video_minimize'", ImageView.class);
    viewImgCallVideoMinimize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.minimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_call_guide, "field 'img_call_guide' and method 'callGuide'");
    target.img_call_guide = Utils.castView(view, R.id.img_call_guide, "field 'img_call_guide'", ImageView.class);
    viewImgCallGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callGuide();
      }
    });
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.img_call_tips = Utils.findRequiredViewAsType(source, R.id.img_call_tips, "field 'img_call_tips'", ImageView.class);
    target.tvAcceptEngagement = Utils.findRequiredViewAsType(source, R.id.tv_accept_engagement, "field 'tvAcceptEngagement'", TextView.class);
    target.tvAcceptLivetogether = Utils.findRequiredViewAsType(source, R.id.tv_accept_livetogether, "field 'tvAcceptLivetogether'", TextView.class);
    target.tvAcceptDivorce = Utils.findRequiredViewAsType(source, R.id.tv_accept_divorce, "field 'tvAcceptDivorce'", TextView.class);
    target.llAnchorTag = Utils.findRequiredViewAsType(source, R.id.ll_anchor_tag, "field 'llAnchorTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindCallActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second one finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callTypeTv = null;
    target.headImg = null;
    target.nickNameTv = null;
    target.nickNameLayout = null;
    target.refuseTv = null;
    target.agreeTv = null;
    target.tv_tips = null;
    target.img_call_video_minimize = null;
    target.img_call_guide = null;
    target.tv_level = null;
    target.tv_id = null;
    target.img_call_tips = null;
    target.tvAcceptEngagement = null;
    target.tvAcceptLivetogether = null;
    target.tvAcceptDivorce = null;
    target.llAnchorTag = null;

    // Listeners are removed so these views no longer hold anonymous listeners that reference the
    // target activity.
    viewRefuseTv.setOnClickListener(null);
    viewRefuseTv = null;
    viewAgreeTv.setOnClickListener(null);
    viewAgreeTv = null;
    viewImgCallVideoMinimize.setOnClickListener(null);
    viewImgCallVideoMinimize = null;
    viewImgCallGuide.setOnClickListener(null);
    viewImgCallGuide = null;
  }
}
