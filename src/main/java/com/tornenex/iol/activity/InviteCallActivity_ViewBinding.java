/*
 * Connects InviteCallActivity's view fields to the views in its layout and sends clicks on the
 * cancel and follow views to cancelCall() and follow(). The one-argument constructor searches the
 * activity window's decor view, and each lookup fails if a view is missing or has a different
 * type. Clicks pass through debouncing listeners. unbind() undoes all of this by nulling every
 * field and removing both click listeners; calling it a second time throws IllegalStateException.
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

public class InviteCallActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), and the cleared value is what marks the binding as already used.
   */
  private InviteCallActivity target;

  /**
   * Kept so that unbind() can remove the cancel view's click listener.
   */
  private View view2131296449;

  /**
   * Kept so that unbind() can remove the follow view's click listener.
   */
  private View view2131296992;

  @UiThread
  public InviteCallActivity_ViewBinding(InviteCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCallActivity_ViewBinding(final InviteCallActivity target, View source) {
    this.target = target;

    View view;
    target.tvCallType = Utils.findRequiredViewAsType(source, R.id.call_type_tv, "field 'tvCallType'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.imgHeadSmall = Utils.findRequiredViewAsType(source, R.id.head_img_small, "field 'imgHeadSmall'", CircleImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    // Looked up once and used both to set the field and to attach the click handler.
    view = Utils.findRequiredView(source, R.id.cancel_call_tv, "field 'tvCancelCall' and method 'cancelCall'");
    target.tvCancelCall = Utils.castView(view, R.id.cancel_call_tv, "field 'tvCancelCall'", TextView.class);
    view2131296449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelCall();
      }
    });
    target.tvCalling = Utils.findRequiredViewAsType(source, R.id.calling_tv, "field 'tvCalling'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'follow'");
    target.ivFollow = Utils.castView(view, R.id.iv_follow, "field 'ivFollow'", ImageView.class);
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.follow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCallActivity target = this.target;
    // Guards against a second unbind, because the target and view references are already gone by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCallType = null;
    target.imgHead = null;
    target.imgHeadSmall = null;
    target.tvNickName = null;
    target.tvCancelCall = null;
    target.tvCalling = null;
    target.tvTips = null;
    target.tv_level = null;
    target.tv_id = null;
    target.ivFollow = null;

    view2131296449.setOnClickListener(null);
    view2131296449 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
  }
}
