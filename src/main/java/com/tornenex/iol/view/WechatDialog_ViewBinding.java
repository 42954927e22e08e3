/*
 * Looks up each required view of WechatDialog under the source view, stores it in the dialog's
 * fields, and attaches debounced click listeners that call closeDialog and confirm. unbind clears
 * those fields and listeners and can run only once: it nulls target and throws on a second call.
 * The two clickable views are kept in their own fields so that unbind can detach their listeners.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

/**
 * Binds the views and click handlers of WechatDialog; unbind() undoes it.
 */
public class WechatDialog_ViewBinding implements Unbinder {
  private WechatDialog target;

  private View closeImgView;
  private View confirmTvView;

  @UiThread
  public WechatDialog_ViewBinding(WechatDialog target) {
    // Without a source view the dialog window's decor view is used, so the dialog's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatDialog_ViewBinding(final WechatDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'closeDialog'");
    target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
    closeImgView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread has handled the
    // current one, so a quick double tap closes once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    // findRequiredViewAsType also checks the view's type and throws if it is not a
    // CircleImageView.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", CircleImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'tvMessage'", TextView.class);
    target.tvWechatNum = Utils.findRequiredViewAsType(source, R.id.wechat_num_tv, "field 'tvWechatNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.imgMask = Utils.findRequiredViewAsType(source, R.id.wechat_num_cover_img, "field 'imgMask'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatDialog target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.imgHead = null;
    target.tvTips = null;
    target.tvMessage = null;
    target.tvWechatNum = null;
    target.tvConfirm = null;
    target.imgMask = null;

    // Removing the listeners stops these views from holding the dialog through their click
    // handlers.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
  }
}
