/*
 * Links RankListActivity's annotated fields to views in its layout and later releases them. The
 * constructor looks up each id in the source view and casts it to the field's declared type;
 * unbind sets the same fields back to null. Every lookup is required, and Butterknife throws an
 * IllegalStateException if an id is missing or has the wrong view type, so binding must happen
 * after the layout is set.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class RankListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses the null value to reject a second call.
   */
  private RankListActivity target;

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target) {
    // With no source view given, the activity's window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankListActivity_ViewBinding(RankListActivity target, View source) {
    this.target = target;

    // The description string is used only in the exception message that names the field which
    // failed to bind.
    target.imgVBack = Utils.findRequiredViewAsType(source, R.id.imgV_back, "field 'imgVBack'", ImageView.class);
    target.tvGoddess = Utils.findRequiredViewAsType(source, R.id.tv_goddess, "field 'tvGoddess'", TextView.class);
    // viewGoddess and viewTuhao are declared as plain View, so findRequiredView is used without a
    // cast.
    target.viewGoddess = Utils.findRequiredView(source, R.id.view_goddess, "field 'viewGoddess'");
    target.lnlyGoddess = Utils.findRequiredViewAsType(source, R.id.lnly_goddess, "field 'lnlyGoddess'", LinearLayout.class);
    target.tvTuhao = Utils.findRequiredViewAsType(source, R.id.tv_tuhao, "field 'tvTuhao'", TextView.class);
    target.viewTuhao = Utils.findRequiredView(source, R.id.view_tuhao, "field 'viewTuhao'");
    target.lnlyTuhao = Utils.findRequiredViewAsType(source, R.id.lnly_tuhao, "field 'lnlyTuhao'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.lnlyRanklistBar = Utils.findRequiredViewAsType(source, R.id.lnly_ranklist_bar, "field 'lnlyRanklistBar'", LinearLayout.class);
    target.imgVAvator2 = Utils.findRequiredViewAsType(source, R.id.imgV_avator_2, "field 'imgVAvator2'", CircleImageView.class);
    target.imgVRank2 = Utils.findRequiredViewAsType(source, R.id.imgV_rank_2, "field 'imgVRank2'", ImageView.class);
    target.tvNickname2 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_2, "field 'tvNickname2'", TextView.class);
    target.tvId2 = Utils.findRequiredViewAsType(source, R.id.tv_id_2, "field 'tvId2'", TextView.class);
    target.imgVAvator1 = Utils.findRequiredViewAsType(source, R.id.imgV_avator_1, "field 'imgVAvator1'", CircleImageView.class);
    target.imgVRank1 = Utils.findRequiredViewAsType(source, R.id.imgV_rank_1, "field 'imgVRank1'", ImageView.class);
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_1, "field 'tvNickname1'", TextView.class);
    target.tvId1 = Utils.findRequiredViewAsType(source, R.id.tv_id_1, "field 'tvId1'", TextView.class);
    target.imgVAvator3 = Utils.findRequiredViewAsType(source, R.id.imgV_avator_3, "field 'imgVAvator3'", CircleImageView.class);
    target.imgVRank3 = Utils.findRequiredViewAsType(source, R.id.imgV_rank_3, "field 'imgVRank3'", ImageView.class);
    target.tvNickname3 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_3, "field 'tvNickname3'", TextView.class);
    target.tvId3 = Utils.findRequiredViewAsType(source, R.id.tv_id_3, "field 'tvId3'", TextView.class);
    target.lnlyRank = Utils.findRequiredViewAsType(source, R.id.lnly_rank, "field 'lnlyRank'", LinearLayout.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'tvMoney2'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'tvMoney1'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'tvMoney3'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, and any later use of them
    // fails with NullPointerException.
    target.imgVBack = null;
    target.tvGoddess = null;
    target.viewGoddess = null;
    target.lnlyGoddess = null;
    target.tvTuhao = null;
    target.viewTuhao = null;
    target.lnlyTuhao = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.lnlyRanklistBar = null;
    target.imgVAvator2 = null;
    target.imgVRank2 = null;
    target.tvNickname2 = null;
    target.tvId2 = null;
    target.imgVAvator1 = null;
    target.imgVRank1 = null;
    target.tvNickname1 = null;
    target.tvId1 = null;
    target.imgVAvator3 = null;
    target.imgVRank3 = null;
    target.tvNickname3 = null;
    target.tvId3 = null;
    target.lnlyRank = null;
    target.tvMoney2 = null;
    target.tvMoney1 = null;
    target.tvMoney3 = null;
    target.recyclerView = null;
  }
}
