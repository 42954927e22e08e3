/*
 * Binds the views of an OpenVipV2Activity layout into the activity's fields with ButterKnife and
 * wires two click handlers: the confirm button calls onConfirm and the back image calls back. A
 * binding is built once, either from the activity alone or from an explicit root view. unbind must
 * then be called once to null the fields and detach both listeners, and a second unbind throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.MyViewFlipper;

public class OpenVipV2Activity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how it detects a repeated
   * call.
   */
  private OpenVipV2Activity target;

  /**
   * Kept only so unbind can remove the click listener from the confirm button.
   */
  private View viewBtnConfirm;

  private View viewBackImg;

  @UiThread
  public OpenVipV2Activity_ViewBinding(OpenVipV2Activity target) {
    // Searches the whole window by using its decor view as the root, so this constructor works
    // only once the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipV2Activity_ViewBinding(final OpenVipV2Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is absent from the root or the view
    // is not of the given type, so a layout missing any of these views stops binding here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
    target.tvVipInfo = Utils.findRequiredViewAsType(source, R.id.vip_info_tv, "field 'tvVipInfo'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", MyViewFlipper.class);
    target.rvVipPackage = Utils.findRequiredViewAsType(source, R.id.vip_package_rv, "field 'rvVipPackage'", RecyclerView.class);
    target.rvVipAuthority = Utils.findRequiredViewAsType(source, R.id.vip_authority_rv, "field 'rvVipAuthority'", RecyclerView.class);
    target.rvVipAuthority2 = Utils.findRequiredViewAsType(source, R.id.vip_authority_rv2, "field 'rvVipAuthority2'", RecyclerView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'tvNote'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    // Found as a plain View first so the same reference can be cast for the field, kept for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onConfirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewBtnConfirm = view;
    // The debouncing listener drops a click that follows right after another, so a fast double tap
    // calls onConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
    target.vip_authority_tv = Utils.findRequiredViewAsType(source, R.id.vip_authority_tv, "field 'vip_authority_tv'", TextView.class);
    target.view_speed = Utils.findRequiredView(source, R.id.view_speed, "field 'view_speed'");
    // Bound only for its click; the activity keeps no field for the back image.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
    viewBackImg = view;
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
    OpenVipV2Activity target = this.target;
    // Clearing target before the field assignments makes a second call fail here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvTitle = null;
    target.imgHead = null;
    target.tvNickName = null;
    target.tvVipInfo = null;
    target.viewFlipper = null;
    target.rvVipPackage = null;
    target.rvVipAuthority = null;
    target.rvVipAuthority2 = null;
    target.tvNote = null;
    target.rl_title = null;
    target.btn_confirm = null;
    target.vip_authority_tv = null;
    target.view_speed = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
  }
}
