/*
 * Looks up each view field of MommentDetailActivity in an inflated view tree and assigns it, then
 * clears those same fields on unbind. The one-argument constructor passes the activity window's
 * decor view to the two-argument one as the search root, so the layout must already be set on the
 * activity when it runs. The binding keeps the activity in target until unbind. unbind clears the
 * fields, then drops that reference, so a second call fails. Callers keep the returned Unbinder
 * and call unbind once the views are no longer in use.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.MediumBoldTextView;

public class MommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the two-argument constructor and nulled at the end of unbind; null here marks the
   * bindings as already cleared, which is what unbind checks before doing any work.
   */
  private MommentDetailActivity target;

  @UiThread
  public MommentDetailActivity_ViewBinding(MommentDetailActivity target) {
    // Searching from the decor view reaches ids anywhere in the activity's window, including its
    // content layout; if the window has no content yet, each required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MommentDetailActivity_ViewBinding(MommentDetailActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the same activity whose fields were
    // filled.
    this.target = target;

    // Each lookup searches source for the id and checks the view against the given class; a
    // missing id or a view of another type stops construction with an exception whose message
    // carries the quoted field description, so all 26 ids must exist in the layout with compatible
    // types.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    // The class passed must fit the declared field type, here CircleImageView and
    // MediumBoldTextView for tvName, or the type check rejects the view.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.rllyAvator = Utils.findRequiredViewAsType(source, R.id.rlly_avator, "field 'rllyAvator'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", MediumBoldTextView.class);
    target.imgLive = Utils.findRequiredViewAsType(source, R.id.img_live, "field 'imgLive'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llSexAge = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'llSexAge'", LinearLayout.class);
    target.imgReport = Utils.findRequiredViewAsType(source, R.id.img_report, "field 'imgReport'", ImageView.class);
    target.lnlyReport = Utils.findRequiredViewAsType(source, R.id.lnly_report, "field 'lnlyReport'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // imageRv and commentsRv are bound only as plain RecyclerView instances; adapters and layout
    // managers are not set here.
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'imageRv'", RecyclerView.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tvComments'", TextView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvMomentNumber = Utils.findRequiredViewAsType(source, R.id.tv_moment_number, "field 'tvMomentNumber'", TextView.class);
    target.commentsRv = Utils.findRequiredViewAsType(source, R.id.comments_rv, "field 'commentsRv'", RecyclerView.class);
    target.tvOpenClose = Utils.findRequiredViewAsType(source, R.id.tv_open_close, "field 'tvOpenClose'", TextView.class);
    target.rlOpenClose = Utils.findRequiredViewAsType(source, R.id.rl_open_close, "field 'rlOpenClose'", RelativeLayout.class);
    target.llCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'llCommon'", LinearLayout.class);
    target.llContain = Utils.findRequiredViewAsType(source, R.id.ll_contain, "field 'llContain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MommentDetailActivity target = this.target;
    // target is null after the first call, so a repeated unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rllyTitle = null;
    target.ivHead = null;
    target.tvType = null;
    target.rllyAvator = null;
    target.tvName = null;
    target.imgLive = null;
    target.tvLevel = null;
    target.imgSex = null;
    target.tvAge = null;
    target.llSexAge = null;
    target.imgReport = null;
    target.lnlyReport = null;
    target.tvTime = null;
    target.tvContent = null;
    target.imageRv = null;
    target.tvLook = null;
    target.tvComments = null;
    target.tvLove = null;
    target.tvMomentNumber = null;
    target.commentsRv = null;
    target.tvOpenClose = null;
    target.rlOpenClose = null;
    target.llCommon = null;
    target.llContain = null;

    // Clearing target last both releases the activity and arms the guard above for any later call.
    this.target = null;
  }
}
