/*
 * Connects MyWeChatActivity's annotated fields to the views in its layout. It sends taps on the
 * back arrow to onBackImgClick and taps on the submit button to submitWeChatAccount. Every lookup
 * requires the view to be present with the named type. unbind clears the fields, removes both
 * listeners and refuses to run a second time.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class MyWeChatActivity_ViewBinding implements Unbinder {
  private MyWeChatActivity target;

  /**
   * Both click targets are kept so that unbind can remove their listeners.
   */
  private View backImgView;

  private View submitBtnView;

  @UiThread
  public MyWeChatActivity_ViewBinding(MyWeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWeChatActivity_ViewBinding(final MyWeChatActivity target, View source) {
    this.target = target;

    View view;
    // The back arrow is both the imageView field and a click source, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'onBackImgClick'");
    target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackImgClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'edtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'submitWeChatAccount'");
    target.btnSubmit = Utils.castView(view, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    submitBtnView = view;
    // Debouncing drops quick repeat taps, so one burst of taps calls submitWeChatAccount only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitWeChatAccount();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWeChatActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind takes effect at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.edtInput = null;
    target.btnSubmit = null;
    target.tvTips = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
