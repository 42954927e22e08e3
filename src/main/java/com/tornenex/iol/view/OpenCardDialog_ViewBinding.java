/*
 * Connects OpenCardDialog to its layout. The constructor finds each required view by id, casts it
 * and stores it in the dialog's field. For clickable views it also attaches handlers that forward
 * to setClose or onViewClicked. ButterKnife.bind on the dialog creates this object. unbind
 * reverses the work by nulling the dialog's fields and removing the listeners, and it may be
 * called only once.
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

public class OpenCardDialog_ViewBinding implements Unbinder {
  private OpenCardDialog target;

  /**
   * Clickable views are kept here so unbind can still remove their listeners after the dialog's
   * own fields have been cleared.
   */
  private View viewIvClose;

  private View viewBtnMatchVideo;

  private View viewBtnSendGift;

  private View viewBtnFollow;

  @UiThread
  public OpenCardDialog_ViewBinding(OpenCardDialog target) {
    // A dialog's views live under its window's decor view, which serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardDialog_ViewBinding(final OpenCardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is missing from the layout,
    // so a mismatched layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on close
    // dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setClose(clicked);
      }
    });
    // Views without a click handler are found and cast in a single step.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_match_video, "field 'btnMatchVideo' and method 'onViewClicked'");
    target.btnMatchVideo = Utils.castView(view, R.id.btn_match_video, "field 'btnMatchVideo'", TextView.class);
    viewBtnMatchVideo = view;
    // All three buttons share onViewClicked, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "field 'btnSendGift' and method 'onViewClicked'");
    target.btnSendGift = Utils.castView(view, R.id.btn_send_gift, "field 'btnSendGift'", TextView.class);
    viewBtnSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardDialog target = this.target;
    // A second unbind fails here instead of dereferencing views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvFans = null;
    target.btnMatchVideo = null;
    target.btnSendGift = null;
    target.btnFollow = null;

    // Removing the listeners stops the views from holding references to the dialog.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnMatchVideo.setOnClickListener(null);
    viewBtnMatchVideo = null;
    viewBtnSendGift.setOnClickListener(null);
    viewBtnSendGift = null;
    viewBtnFollow.setOnClickListener(null);
    viewBtnFollow = null;
  }
}
