/*
 * Wires the group-info activity's view fields to its layout and releases them afterwards. The
 * two-argument constructor resolves each id under a root view, checks the view's type and assigns
 * it to the activity. unbind nulls the held activity first and then each of the same fields.
 * Construction and unbind pair one-to-one, so a second unbind throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;

public class ChatGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays referenced until unbind clears it.
   */
  private ChatGroupInfoActivity target;

  /**
   * Searches from the window's decor view, so this must run after the activity's content view is
   * in place.
   */
  @UiThread
  public ChatGroupInfoActivity_ViewBinding(ChatGroupInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every call is required: a missing id, or a view of another class, makes construction fail with
   * an error naming the quoted field, and fields assigned before that point stay set.
   */
  @UiThread
  public ChatGroupInfoActivity_ViewBinding(ChatGroupInfoActivity target, View source) {
    this.target = target;

    target.imgVBg = Utils.findRequiredViewAsType(source, R.id.imgV_bg, "field 'imgVBg'", ImageView.class);
    // headImg must be the app's CircleImageView; a plain ImageView at head_img would fail the type
    // check.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvUserNums = Utils.findRequiredViewAsType(source, R.id.tv_user_nums, "field 'tvUserNums'", TextView.class);
    target.rllyGroupUser = Utils.findRequiredViewAsType(source, R.id.rlly_group_user, "field 'rllyGroupUser'", RelativeLayout.class);
    target.rcyGroupUser = Utils.findRequiredViewAsType(source, R.id.rcy_group_user, "field 'rcyGroupUser'", RecyclerView.class);
    target.tvGroupNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_nickname, "field 'tvGroupNickname'", TextView.class);
    target.rllyGroupNickname = Utils.findRequiredViewAsType(source, R.id.rlly_group_nickname, "field 'rllyGroupNickname'", RelativeLayout.class);
    target.rllyGroupNotice = Utils.findRequiredViewAsType(source, R.id.rlly_group_notice, "field 'rllyGroupNotice'", RelativeLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.rllyGroupMuteList = Utils.findRequiredViewAsType(source, R.id.rlly_group_mute_list, "field 'rllyGroupMuteList'", RelativeLayout.class);
    // The two Switch fields keep their underscore names, and the quoted descriptions match them
    // exactly; those strings only appear in error messages.
    target.switch_mute = Utils.findRequiredViewAsType(source, R.id.switch_mute, "field 'switch_mute'", Switch.class);
    target.rllyGroupUsername = Utils.findRequiredViewAsType(source, R.id.rlly_group_username, "field 'rllyGroupUsername'", RelativeLayout.class);
    target.switch_nodisturb = Utils.findRequiredViewAsType(source, R.id.switch_nodisturb, "field 'switch_nodisturb'", Switch.class);
    target.tvClearGroup = Utils.findRequiredViewAsType(source, R.id.tv_clear_group, "field 'tvClearGroup'", TextView.class);
    target.tvExitGroup = Utils.findRequiredViewAsType(source, R.id.tv_exit_group, "field 'tvExitGroup'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rllyTitle = Utils.findRequiredViewAsType(source, R.id.rlly_title, "field 'rllyTitle'", RelativeLayout.class);
    target.tvMuteTip = Utils.findRequiredViewAsType(source, R.id.tv_mute_tip, "field 'tvMuteTip'", TextView.class);
    target.tvGroupUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_group_user_nickname, "field 'tvGroupUserNickname'", TextView.class);
    // nestedScrollView is the support-library NestedScrollView, so the layout must use that class
    // rather than the framework ScrollView.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupInfoActivity target = this.target;
    // Guards against a second unbind, since target is null once the first call has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, leaving the activity with no view
    // references after unbinding.
    target.imgVBg = null;
    target.headImg = null;
    target.tvGroupName = null;
    target.tvUserNums = null;
    target.rllyGroupUser = null;
    target.rcyGroupUser = null;
    target.tvGroupNickname = null;
    target.rllyGroupNickname = null;
    target.rllyGroupNotice = null;
    target.tvNotice = null;
    target.rllyGroupMuteList = null;
    target.switch_mute = null;
    target.rllyGroupUsername = null;
    target.switch_nodisturb = null;
    target.tvClearGroup = null;
    target.tvExitGroup = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rllyTitle = null;
    target.tvMuteTip = null;
    target.tvGroupUserNickname = null;
    target.nestedScrollView = null;
  }
}
