/*
 * Connects a ShareFriendActivity to the views of its layout by id and later releases them. Either
 * constructor ends in the two-argument one, which assigns every view field on the activity in a
 * single pass. unbind then sets each of those fields back to null and forgets the activity. No
 * listeners are attached here, so unbind has only fields to clear, and each instance is meant for
 * one bind followed by one unbind.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.view.MediumBoldTextView;
import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareFriendActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is the only state the binding keeps, and a null value
   * tells unbind that it has already run.
   */
  private ShareFriendActivity target;

  @UiThread
  public ShareFriendActivity_ViewBinding(ShareFriendActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFriendActivity_ViewBinding(ShareFriendActivity target, View source) {
    // Assigned before any lookup; a failed lookup below aborts construction with an
    // IllegalStateException, leaving the fields assigned before it in place on the activity.
    this.target = target;

    // tvTop is found without a class check, so it is stored as a plain View whatever kind of
    // widget carries tv_top.
    target.tvTop = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.tvQmScale = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale, "field 'tvQmScale'", TextView.class);
    target.tvQmScaleMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_max, "field 'tvQmScaleMax'", TextView.class);
    // The tip texts here and on the following lines are checked against MediumBoldTextView, a
    // class from this project, so a layout that puts a plain TextView at these ids fails at bind
    // time with an error naming the field.
    target.tvQmScaleTip = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_tip, "field 'tvQmScaleTip'", MediumBoldTextView.class);
    target.tvQmScaleTipMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_tip_max, "field 'tvQmScaleTipMax'", MediumBoldTextView.class);
    target.llQmScale = Utils.findRequiredViewAsType(source, R.id.ll_qm_scale, "field 'llQmScale'", LinearLayout.class);
    target.tvQmMoney = Utils.findRequiredViewAsType(source, R.id.tv_qm_money, "field 'tvQmMoney'", TextView.class);
    target.tvQmMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_qm_money_tip, "field 'tvQmMoneyTip'", MediumBoldTextView.class);
    target.llQmMoney = Utils.findRequiredViewAsType(source, R.id.ll_qm_money, "field 'llQmMoney'", LinearLayout.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvQmGo = Utils.findRequiredViewAsType(source, R.id.tv_qm_go, "field 'tvQmGo'", TextView.class);
    target.imgVTip = Utils.findRequiredViewAsType(source, R.id.imgV_tip, "field 'imgVTip'", ImageView.class);
    target.rlQmTop = Utils.findRequiredViewAsType(source, R.id.rl_qm_top, "field 'rlQmTop'", RelativeLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // The check follows the class argument alone, so the view at rl_qm must be a RecyclerView.
    target.rlQm = Utils.findRequiredViewAsType(source, R.id.rl_qm, "field 'rlQm'", RecyclerView.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
    target.rlQmBottom = Utils.findRequiredViewAsType(source, R.id.rl_qm_bottom, "field 'rlQmBottom'", RelativeLayout.class);
    target.tvQmScaleMsg = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_msg, "field 'tvQmScaleMsg'", TextView.class);
    target.tvQmScaleMsgMax = Utils.findRequiredViewAsType(source, R.id.tv_qm_scale_msg_max, "field 'tvQmScaleMsgMax'", TextView.class);
    target.tvQmMoneyMsg = Utils.findRequiredViewAsType(source, R.id.tv_qm_money_msg, "field 'tvQmMoneyMsg'", TextView.class);
    target.tvMyNums = Utils.findRequiredViewAsType(source, R.id.tv_my_nums, "field 'tvMyNums'", TextView.class);
    target.tvMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_money, "field 'tvMyMoney'", TextView.class);
    target.lnlyMoney = Utils.findRequiredViewAsType(source, R.id.lnly_money, "field 'lnlyMoney'", LinearLayout.class);
    target.tvNumsToday = Utils.findRequiredViewAsType(source, R.id.tv_nums_today, "field 'tvNumsToday'", TextView.class);
    target.tvNumsYesterday = Utils.findRequiredViewAsType(source, R.id.tv_nums_yesterday, "field 'tvNumsYesterday'", TextView.class);
    target.tvNumsSum = Utils.findRequiredViewAsType(source, R.id.tv_nums_sum, "field 'tvNumsSum'", TextView.class);
    target.lnlyNums = Utils.findRequiredViewAsType(source, R.id.lnly_nums, "field 'lnlyNums'", LinearLayout.class);
    target.rllyDetailTop = Utils.findRequiredViewAsType(source, R.id.rlly_detail_top, "field 'rllyDetailTop'", RelativeLayout.class);
    // The two radio buttons are bound as separate fields next to radioGroup; nothing here links
    // them to the group or listens for checked changes.
    target.rbMoney = Utils.findRequiredViewAsType(source, R.id.rb_money, "field 'rbMoney'", RadioButton.class);
    target.rbNum = Utils.findRequiredViewAsType(source, R.id.rb_num, "field 'rbNum'", RadioButton.class);
    target.llMyMuns = Utils.findRequiredViewAsType(source, R.id.ll_my_muns, "field 'llMyMuns'", LinearLayout.class);
    target.llMyMoney = Utils.findRequiredViewAsType(source, R.id.ll_my_money, "field 'llMyMoney'", LinearLayout.class);
    target.llNunsToday = Utils.findRequiredViewAsType(source, R.id.ll_nuns_today, "field 'llNunsToday'", LinearLayout.class);
    target.llNunsYesterday = Utils.findRequiredViewAsType(source, R.id.ll_nuns_yesterday, "field 'llNunsYesterday'", LinearLayout.class);
    target.llNunsSum = Utils.findRequiredViewAsType(source, R.id.ll_nuns_sum, "field 'llNunsSum'", LinearLayout.class);
    // swipeLayout must be a SmartRefreshLayout from the smartrefresh library; a different widget
    // at this id throws at bind time rather than on first use.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SmartRefreshLayout.class);
    target.tvMyMoneyTip=Utils.findRequiredViewAsType(source, R.id.tv_my_money_tip, "field 'tvMyMoneyTip'", MediumBoldTextView.class);
    // Like every other lookup in this constructor, these last two are required, so a layout that
    // lacks either icon cannot be bound by this class.
    target.iv_rules = Utils.findRequiredViewAsType(source, R.id.iv_rules, "field 'iv_rules'", ImageView.class);
    target.iv_export = Utils.findRequiredViewAsType(source, R.id.iv_export, "field 'iv_export'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ShareFriendActivity target = this.target;
    // The first call clears target, so any later call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled so the activity stops holding its views after
    // unbind; a field added to the constructor needs a matching line in this list.
    target.tvTop = null;
    target.backImg = null;
    target.titleLayout = null;
    target.tvQmScale = null;
    target.tvQmScaleMax = null;
    target.tvQmScaleTip = null;
    target.tvQmScaleTipMax = null;
    target.llQmScale = null;
    target.tvQmMoney = null;
    target.tvQmMoneyTip = null;
    target.llQmMoney = null;
    target.llTip = null;
    target.tvQmGo = null;
    target.imgVTip = null;
    target.rlQmTop = null;
    target.radioGroup = null;
    target.rlQm = null;
    target.tvEmptyTip = null;
    target.rlQmBottom = null;
    target.tvQmScaleMsg = null;
    target.tvQmScaleMsgMax = null;
    target.tvQmMoneyMsg = null;
    target.tvMyNums = null;
    target.tvMyMoney = null;
    target.lnlyMoney = null;
    target.tvNumsToday = null;
    target.tvNumsYesterday = null;
    target.tvNumsSum = null;
    target.lnlyNums = null;
    target.rllyDetailTop = null;
    target.rbMoney = null;
    target.rbNum = null;
    target.llMyMuns = null;
    target.llMyMoney = null;
    target.llNunsToday = null;
    target.llNunsYesterday = null;
    target.llNunsSum = null;
    target.swipeLayout = null;
    target.tvMyMoneyTip=null;
    target.iv_rules=null;
    target.iv_export=null;
  }
}
