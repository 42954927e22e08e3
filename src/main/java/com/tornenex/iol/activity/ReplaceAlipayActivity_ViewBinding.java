/*
 * Binds the title, back icon and account field of ReplaceAlipayActivity, and wires the back icon
 * to back() and the next button to onClickReplaceNext(). Clicks go through Butterknife's
 * DebouncingOnClickListener, which ignores further debounced clicks until it re-enables itself on
 * the main thread. The clickable views are kept in fields so unbind can detach their listeners.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class ReplaceAlipayActivity_ViewBinding implements Unbinder {
  private ReplaceAlipayActivity target;

  /**
   * Holds the back_img view only so unbind can remove its listener.
   */
  private View view2131296354;

  /**
   * Holds the btn_replace_next view, which has no field of its own in the activity.
   */
  private View view2131296419;

  @UiThread
  public ReplaceAlipayActivity_ViewBinding(ReplaceAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceAlipayActivity_ViewBinding(final ReplaceAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both in any
    // error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.edtAliAccount = Utils.findRequiredViewAsType(source, R.id.ali_account_edt, "field 'edtAliAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_replace_next, "method 'onClickReplaceNext'");
    view2131296419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReplaceNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
    target.edtAliAccount = null;

    // The listeners capture target, so removing them stops a later click from calling into the
    // unbound activity.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296419.setOnClickListener(null);
    view2131296419 = null;
  }
}
