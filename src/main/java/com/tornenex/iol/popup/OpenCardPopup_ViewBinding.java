/*
 * Connects OpenCardPopup's views to its fields and click handlers. The constructor finds each view
 * by id in the source tree, casts it into the popup's field, and attaches debounced click
 * listeners that call setClose or onViewClicked. The four clickable views are also kept here, so
 * unbind can detach their listeners after clearing the popup's fields. unbind works once; a second
 * call throws because target is already null.
 */
package com.tornenex.iol.popup;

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

public class OpenCardPopup_ViewBinding implements Unbinder {
  private OpenCardPopup target;

  private View viewIvClose;

  private View viewBtnMatchVideo;

  private View viewBtnSendGift;

  private View viewBtnFollow;

  @UiThread
  public OpenCardPopup_ViewBinding(OpenCardPopup target) {
    // Uses the popup itself as the view tree to search.
    this(target, target);
  }

  @UiThread
  public OpenCardPopup_ViewBinding(final OpenCardPopup target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the exception thrown when the layout lacks this id, so a
    // missing view fails here at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClose(v);
      }
    });
    // Views with no click handler are looked up and cast in one step.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    // All three action buttons go to onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_match_video, "field 'btnMatchVideo' and method 'onViewClicked'");
    target.btnMatchVideo = Utils.castView(view, R.id.btn_match_video, "field 'btnMatchVideo'", TextView.class);
    viewBtnMatchVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_gift, "field 'btnSendGift' and method 'onViewClicked'");
    target.btnSendGift = Utils.castView(view, R.id.btn_send_gift, "field 'btnSendGift'", TextView.class);
    viewBtnSendGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'onViewClicked'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    viewBtnFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardPopup target = this.target;
    // target also marks whether the bindings are live: it is cleared first, so a repeated unbind
    // throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvFans = null;
    target.btnMatchVideo = null;
    target.btnSendGift = null;
    target.btnFollow = null;

    // Listeners are removed through the saved views, because the popup's own fields were already
    // nulled above.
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
