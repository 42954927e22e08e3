/*
 * Wires UpLoadIDCardAcitivity's views for ButterKnife. It looks up each annotated view by ID,
 * stores it in the activity's field, and attaches debounced listeners that send clicks on the
 * back, help, add-card and OK views to onViewClicked. unbind undoes this by clearing the
 * activity's fields and detaching the four listeners, which is why those four views are also kept
 * in fields here.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class UpLoadIDCardAcitivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private UpLoadIDCardAcitivity target;

  private View ivBackView;
  private View ivDoubtView;
  private View rlAddIdCardView;
  private View btnOkView;

  @UiThread
  public UpLoadIDCardAcitivity_ViewBinding(UpLoadIDCardAcitivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadIDCardAcitivity_ViewBinding(final UpLoadIDCardAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // the layout lacks the ID. castView throws the same way when the view is not the declared
    // type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doubt, "field 'ivDoubt' and method 'onViewClicked'");
    target.ivDoubt = Utils.castView(view, R.id.iv_doubt, "field 'ivDoubt'", ImageView.class);
    ivDoubtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding are looked up and cast in one step, so no reference to them is
    // kept here.
    target.btnUploadFirst = Utils.findRequiredViewAsType(source, R.id.btn_upload_first, "field 'btnUploadFirst'", TextView.class);
    target.btnUploadFirstArrow = Utils.findRequiredViewAsType(source, R.id.btn_upload_first_arrow, "field 'btnUploadFirstArrow'", ImageView.class);
    target.btnUploadSencond = Utils.findRequiredViewAsType(source, R.id.btn_upload_sencond, "field 'btnUploadSencond'", TextView.class);
    target.btnUploadSencondArrow = Utils.findRequiredViewAsType(source, R.id.btn_upload_sencond_arrow, "field 'btnUploadSencondArrow'", ImageView.class);
    target.btnVip = Utils.findRequiredViewAsType(source, R.id.btn_vip, "field 'btnVip'", TextView.class);
    target.tvUploadType = Utils.findRequiredViewAsType(source, R.id.tv_upload_type, "field 'tvUploadType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_id_card, "field 'rlAddIdCard' and method 'onViewClicked'");
    target.rlAddIdCard = Utils.castView(view, R.id.rl_add_id_card, "field 'rlAddIdCard'", RelativeLayout.class);
    rlAddIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAddCardContain = Utils.findRequiredViewAsType(source, R.id.ll_add_card_contain, "field 'llAddCardContain'", LinearLayout.class);
    target.tvUploadFinishStatus = Utils.findRequiredViewAsType(source, R.id.tv_upload_finish_status, "field 'tvUploadFinishStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.ivMyIdcard = Utils.findRequiredViewAsType(source, R.id.iv_my_id_card, "field 'ivMyIdcard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadIDCardAcitivity target = this.target;
    // Clearing target before anything else makes a second call throw here instead of touching
    // views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivDoubt = null;
    target.btnUploadFirst = null;
    target.btnUploadFirstArrow = null;
    target.btnUploadSencond = null;
    target.btnUploadSencondArrow = null;
    target.btnVip = null;
    target.tvUploadType = null;
    target.rlAddIdCard = null;
    target.llAddCardContain = null;
    target.tvUploadFinishStatus = null;
    target.btnOk = null;
    target.tvTips = null;
    target.ivMyIdcard = null;

    // The listeners are removed from the kept views so those views no longer call into the
    // activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDoubtView.setOnClickListener(null);
    ivDoubtView = null;
    rlAddIdCardView.setOnClickListener(null);
    rlAddIdCardView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
