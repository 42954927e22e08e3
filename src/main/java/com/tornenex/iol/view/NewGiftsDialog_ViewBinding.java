/*
 * Connects NewGiftsDialog's annotated fields to views found by id under a source view, and puts
 * debounced click listeners on the two recharge labels that both call the dialog's onClick. The
 * one-argument constructor searches the dialog window's decor view, so the content view must
 * already be set. unbind nulls every field and detaches both listeners, and it can run only once
 * per binding.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class NewGiftsDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are being filled; it becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  private NewGiftsDialog target;

  /**
   * The recharge label views are kept so unbind can remove their listeners.
   */
  private View view2131298244;

  private View view2131298256;

  @UiThread
  public NewGiftsDialog_ViewBinding(NewGiftsDialog target) {
    // Uses the whole window decor view as the search root, so any view in the dialog's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewGiftsDialog_ViewBinding(final NewGiftsDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class, with the
    // quoted field description in the message.
    target.rcy_gifts = Utils.findRequiredViewAsType(source, R.id.rcy_gifts, "field 'rcy_gifts'", RecyclerView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.tv_gold_num = Utils.findRequiredViewAsType(source, R.id.tv_gold_num, "field 'tv_gold_num'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.imgVGift = Utils.findRequiredViewAsType(source, R.id.imgV_gift, "field 'imgVGift'", ImageView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    target.tvGiftPackage = Utils.findRequiredViewAsType(source, R.id.tv_gift_package, "field 'tvGiftPackage'", TextView.class);
    target.imgVGiftPackage = Utils.findRequiredViewAsType(source, R.id.imgV_gift_package, "field 'imgVGiftPackage'", ImageView.class);
    target.llGiftPackage = Utils.findRequiredViewAsType(source, R.id.ll_gift_package, "field 'llGiftPackage'", LinearLayout.class);
    // Found as a plain View first because the same instance is needed both for the field cast and
    // for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_gifs_recharge, "field 'tvGifsRecharge' and method 'onClick'");
    target.tvGifsRecharge = Utils.castView(view, R.id.tv_gifs_recharge, "field 'tvGifsRecharge'", TextView.class);
    view2131298244 = view;
    // The debouncing listener ignores further clicks until it is re-enabled on the main thread, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvGiftNums = Utils.findRequiredViewAsType(source, R.id.tv_gift_nums, "field 'tvGiftNums'", TextView.class);
    target.recyGiftNum = Utils.findRequiredViewAsType(source, R.id.recy_gift_num, "field 'recyGiftNum'", RecyclerView.class);
    target.tvGiftSend = Utils.findRequiredViewAsType(source, R.id.tv_gift_send, "field 'tvGiftSend'", TextView.class);
    target.llGroupNoUser = Utils.findRequiredViewAsType(source, R.id.ll_group_no_user, "field 'llGroupNoUser'", LinearLayout.class);
    target.imgVAv1 = Utils.findRequiredViewAsType(source, R.id.imgV_av1, "field 'imgVAv1'", CircleImageView.class);
    target.imgVAv2 = Utils.findRequiredViewAsType(source, R.id.imgV_av2, "field 'imgVAv2'", CircleImageView.class);
    target.imgVAv3 = Utils.findRequiredViewAsType(source, R.id.imgV_av3, "field 'imgVAv3'", CircleImageView.class);
    target.imgVAv0 = Utils.findRequiredViewAsType(source, R.id.imgV_av0, "field 'imgVAv0'", ImageView.class);
    target.tvUserCout = Utils.findRequiredViewAsType(source, R.id.tv_user_cout, "field 'tvUserCout'", TextView.class);
    target.llGroupSelUser = Utils.findRequiredViewAsType(source, R.id.ll_group_sel_user, "field 'llGroupSelUser'", LinearLayout.class);
    target.rlllyGroupSel = Utils.findRequiredViewAsType(source, R.id.rlly_group_sel, "field 'rlllyGroupSel'", RelativeLayout.class);
    target.llUserMoney = Utils.findRequiredViewAsType(source, R.id.lnly_user_money, "field 'llUserMoney'", LinearLayout.class);
    target.llGroupMoney = Utils.findRequiredViewAsType(source, R.id.lnly_group_money, "field 'llGroupMoney'", LinearLayout.class);
    target.tvGroupGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_group_gold_num, "field 'tvGroupGoldNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_gifs_recharge, "field 'tvGroupGifsRecharge' and method 'onClick'");
    target.tvGroupGifsRecharge = Utils.castView(view, R.id.tv_group_gifs_recharge, "field 'tvGroupGifsRecharge'", TextView.class);
    view2131298256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGiftsDialog target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_gifts = null;
    target.rl_content = null;
    target.tv_gold_num = null;
    target.tvGift = null;
    target.imgVGift = null;
    target.llGift = null;
    target.tvGiftPackage = null;
    target.imgVGiftPackage = null;
    target.llGiftPackage = null;
    target.tvGifsRecharge = null;
    target.tvGiftNums = null;
    target.recyGiftNum = null;
    target.tvGiftSend = null;
    target.llGroupNoUser = null;
    target.imgVAv1 = null;
    target.imgVAv2 = null;
    target.imgVAv3 = null;
    target.imgVAv0 = null;
    target.tvUserCout = null;
    target.llGroupSelUser = null;
    target.rlllyGroupSel = null;
    target.llUserMoney = null;
    target.llGroupMoney = null;
    target.tvGroupGoldNum = null;
    target.tvGroupGifsRecharge = null;

    // The anonymous listeners capture the dialog, so they are removed to stop the views from
    // keeping it reachable.
    view2131298244.setOnClickListener(null);
    view2131298244 = null;
    view2131298256.setOnClickListener(null);
    view2131298256 = null;
  }
}
