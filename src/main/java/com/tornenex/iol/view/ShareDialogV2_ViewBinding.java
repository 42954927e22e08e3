/*
 * Connects a ShareDialogV2 to the views of its inflated layout and routes their clicks back to the
 * dialog's handler methods. The constructor looks up each view by id and stores it in the matching
 * dialog field. It keeps a private reference to every clickable view and attaches a debounced
 * listener that calls the handler. unbind later clears the fields and detaches those listeners.
 * The sina and save buttons are bound for clicks only and have no dialog field.
 * ButterKnife.bind(this) in the dialog's onCreate builds this object, so the layout must already
 * be set.
 */
package com.tornenex.iol.view;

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

public class ShareDialogV2_ViewBinding implements Unbinder {
  private ShareDialogV2 target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the dialog fields
   * have been cleared.
   */
  private View wechatView;
  private View wxCircleView;
  private View qqView;
  private View qzoneView;
  private View copyView;
  private View cancelView;
  private View sinaView;
  private View saveView;

  @UiThread
  public ShareDialogV2_ViewBinding(ShareDialogV2 dialog) {
    // Searches the whole window decor view, which contains the content installed by
    // setContentView.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialogV2_ViewBinding(final ShareDialogV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in its message, so a missing button stops binding instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'tvShareWechat' and method 'shareWechat'");
    target.tvShareWechat = Utils.castView(view, R.id.share_wechat, "field 'tvShareWechat'", TextView.class);
    wechatView = view;
    // Debounced: after one click, further clicks on any debounced view are ignored until the main
    // thread re-enables them, so a fast double tap does not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wxcircle, "field 'tvShareWxCircle' and method 'setTvShareWxCircle'");
    target.tvShareWxCircle = Utils.castView(view, R.id.share_wxcircle, "field 'tvShareWxCircle'", TextView.class);
    wxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvShareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'tvShareQQ' and method 'shareQQ'");
    target.tvShareQQ = Utils.castView(view, R.id.share_qq, "field 'tvShareQQ'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'tvShareQzone' and method 'shareQzone'");
    target.tvShareQzone = Utils.castView(view, R.id.share_qzone, "field 'tvShareQzone'", TextView.class);
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQzone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_copy, "field 'tvShareCopy' and method 'shareCopy'");
    target.tvShareCopy = Utils.castView(view, R.id.share_copy, "field 'tvShareCopy'", TextView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'doCancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    // These views are only filled or read by the dialog and get no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.ivCodeBg = Utils.findRequiredViewAsType(source, R.id.iv_code_bg, "field 'ivCodeBg'", ImageView.class);
    target.tvShareHint = Utils.findRequiredViewAsType(source, R.id.tv_share_hint1, "field 'tvShareHint'", TextView.class);
    target.tvShareHintSmall = Utils.findRequiredViewAsType(source, R.id.tv_share_hint2, "field 'tvShareHintSmall'", TextView.class);
    target.rl_hb = Utils.findRequiredViewAsType(source, R.id.rl_hb, "field 'rl_hb'", RelativeLayout.class);
    // No field receives this view, so the dialog can only react to its clicks.
    view = Utils.findRequiredView(source, R.id.share_sina, "method 'shareSina'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_save, "method 'shareSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialogV2 target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareWechat = null;
    target.tvShareWxCircle = null;
    target.tvShareQQ = null;
    target.tvShareQzone = null;
    target.tvShareCopy = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.ivCode = null;
    target.ivCodeBg = null;
    target.tvShareHint = null;
    target.tvShareHintSmall = null;
    target.rl_hb = null;

    // Detaching the listeners stops these views from holding the dialog through the anonymous
    // handlers, which capture target.
    wechatView.setOnClickListener(null);
    wechatView = null;
    wxCircleView.setOnClickListener(null);
    wxCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
