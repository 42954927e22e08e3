/*
 * Connects LiveCloseActivity's annotated fields to views under a root and attaches click handlers
 * for report, the four share targets and back. The constructor fetches each view by id and casts
 * it for its field. The six clickable views are also kept privately, each with a debounced
 * listener that forwards to the activity. unbind clears every field, detaches those listeners,
 * drops the references, and throws if it is called again.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class LiveCloseActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null here means the bindings are gone.
   */
  private LiveCloseActivity target;

  /**
   * Six kept views, one per click handler, stored only so unbind can remove their listeners.
   */
  private View view2131296355;

  private View view2131297639;

  private View view2131297909;

  private View view2131297910;

  private View view2131297904;

  private View view2131297905;

  @UiThread
  public LiveCloseActivity_ViewBinding(LiveCloseActivity target) {
    // The search starts from the window decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCloseActivity_ViewBinding(final LiveCloseActivity target, View source) {
    this.target = target;

    View view;
    // report_tv is both a field and a click target. The plain View is looked up, cast for
    // tvReport, and then given the listener.
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'report'");
    target.tvReport = Utils.castView(view, R.id.report_tv, "field 'tvReport'", TextView.class);
    view2131297639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
    // For plain fields, findRequiredViewAsType throws IllegalStateException if the id is missing
    // or the view class differs.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.cover_img, "field 'imgCover'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvIdNum'", TextView.class);
    target.tvCloseTips = Utils.findRequiredViewAsType(source, R.id.close_tips_tv, "field 'tvCloseTips'", TextView.class);
    target.rlLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time_layout, "field 'rlLiveTime'", RelativeLayout.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.live_time_tv, "field 'tvLiveTime'", TextView.class);
    target.rlClentNum = Utils.findRequiredViewAsType(source, R.id.client_num_layout, "field 'rlClentNum'", RelativeLayout.class);
    target.tvClientNum = Utils.findRequiredViewAsType(source, R.id.client_num_tv, "field 'tvClientNum'", TextView.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'rlShare'", RelativeLayout.class);
    // Each of the four share icons calls its own activity method, and each method picks one share
    // platform.
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'imgWechat' and method 'wechatShare'");
    target.imgWechat = Utils.castView(view, R.id.share_wechat, "field 'imgWechat'", ImageView.class);
    view2131297909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechatShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'imgCircle' and method 'wxCircleShare'");
    target.imgCircle = Utils.castView(view, R.id.share_wxcircle, "field 'imgCircle'", ImageView.class);
    view2131297910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wxCircleShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'imgQQ' and method 'qqShare'");
    target.imgQQ = Utils.castView(view, R.id.share_qq, "field 'imgQQ'", ImageView.class);
    view2131297904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'imgQzone' and method 'qqZoneShare'");
    target.imgQzone = Utils.castView(view, R.id.share_qzone, "field 'imgQzone'", ImageView.class);
    view2131297905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.qqZoneShare();
      }
    });
    // back_tv has no field; only the view is kept, so that its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'back'");
    view2131296355 = view;
    // The debounced listener ignores repeat taps until it re-enables itself on the main thread, so
    // finish is requested once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCloseActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity stops holding its views; these fields read null from here on.
    target.tvReport = null;
    target.imgCover = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvIdNum = null;
    target.tvCloseTips = null;
    target.rlLiveTime = null;
    target.tvLiveTime = null;
    target.rlClentNum = null;
    target.tvClientNum = null;
    target.rlShare = null;
    target.imgWechat = null;
    target.imgCircle = null;
    target.imgQQ = null;
    target.imgQzone = null;

    // Removing each listener releases the callback that captures target before the reference
    // itself is cleared.
    view2131297639.setOnClickListener(null);
    view2131297639 = null;
    view2131297909.setOnClickListener(null);
    view2131297909 = null;
    view2131297910.setOnClickListener(null);
    view2131297910 = null;
    view2131297904.setOnClickListener(null);
    view2131297904 = null;
    view2131297905.setOnClickListener(null);
    view2131297905 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
  }
}
