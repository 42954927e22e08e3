/*
 * Binds the views of a layout into EditPersonDataAnchorActivity fields by resource id and clears
 * them on unbind. Both constructors search under one root, the window's decor view unless another
 * view is passed, and every lookup is required. The target field links the two phases: the
 * constructor sets it and the first unbind nulls it, so a second unbind throws.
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
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class EditPersonDataAnchorActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; doubles as the already-unbound marker.
   */
  private EditPersonDataAnchorActivity target;

  @UiThread
  public EditPersonDataAnchorActivity_ViewBinding(EditPersonDataAnchorActivity target) {
    // The decor view holds the content layout only after setContentView, so binding earlier makes
    // the first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonDataAnchorActivity_ViewBinding(EditPersonDataAnchorActivity target, View source) {
    // Lookups run in the order below; the first id missing from source, or view of the wrong
    // class, throws and leaves later fields unassigned.
    this.target = target;

    target.rlAge = Utils.findRequiredViewAsType(source, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
    target.rlCoverBackground = Utils.findRequiredViewAsType(source, R.id.rl_cover_background, "field 'rlCoverBackground'", RelativeLayout.class);
    // These ids also appear in EditPersonDataActivity's binding; each lookup searches only under
    // source, so the two layouts can reuse them.
    target.rlPersonImage = Utils.findRequiredViewAsType(source, R.id.rl_person_image, "field 'rlPersonImage'", RelativeLayout.class);
    target.rlMyPhoto = Utils.findRequiredViewAsType(source, R.id.rl_my_photo, "field 'rlMyPhoto'", RelativeLayout.class);
    target.rlMyVideo = Utils.findRequiredViewAsType(source, R.id.rl_my_video, "field 'rlMyVideo'", RelativeLayout.class);
    target.rlVoiceSignature = Utils.findRequiredViewAsType(source, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);
    target.rlSignature = Utils.findRequiredViewAsType(source, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
    target.tvPersonSignatureStatus = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvPersonSignatureStatus'", TextView.class);
    target.tvVoiceSignatureStatus = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'tvVoiceSignatureStatus'", TextView.class);
    target.rlMan = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'rlMan'", RelativeLayout.class);
    // Bound as LinearLayout; the view with id ll_woman must be a LinearLayout for the cast to
    // succeed.
    target.llWoman = Utils.findRequiredViewAsType(source, R.id.ll_woman, "field 'llWoman'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.ivCoverBj = Utils.findRequiredViewAsType(source, R.id.iv_cover_bj, "field 'ivCoverBj'", ImageView.class);
    target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvHeadPortraitStatus = Utils.findRequiredViewAsType(source, R.id.tv_head_portrait_status, "field 'tvHeadPortraitStatus'", TextView.class);
    target.tvCoverBjStatus = Utils.findRequiredViewAsType(source, R.id.tv_cover_bj_status, "field 'tvCoverBjStatus'", TextView.class);
    target.tvNicknameStatus = Utils.findRequiredViewAsType(source, R.id.tv_nickname_status, "field 'tvNicknameStatus'", TextView.class);
    target.tvSignatureStatus = Utils.findRequiredViewAsType(source, R.id.tv_signature_status, "field 'tvSignatureStatus'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_location, "field 'rlLocation'", RelativeLayout.class);
    // Although prefixed et, this and etInterest are bound as TextView, which an EditText also
    // satisfies since it extends TextView.
    target.etProfessional = Utils.findRequiredViewAsType(source, R.id.et_professional, "field 'etProfessional'", TextView.class);
    // Field name and id differ here: etInterest reads et_hobby, and rlInterest below reads
    // rl_hobby.
    target.etInterest = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etInterest'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_photo_number, "field 'tvPhotoNumber'", TextView.class);
    // Ids in this group do not follow the field names, e.g. tvPictureNum from my_picture_num and
    // tvVideoStatus from video_status_tv.
    target.tvPictureNum = Utils.findRequiredViewAsType(source, R.id.my_picture_num, "field 'tvPictureNum'", TextView.class);
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.video_status_tv, "field 'tvVideoStatus'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rlInterest = Utils.findRequiredViewAsType(source, R.id.rl_hobby, "field 'rlInterest'", RelativeLayout.class);
    target.rlBindPhone = Utils.findRequiredViewAsType(source, R.id.rl_bind_phone, "field 'rlBindPhone'", RelativeLayout.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    // Only field kept in snake case; unbind nulls it under the same name.
    target.rl_professional = Utils.findRequiredViewAsType(source, R.id.rl_professional, "field 'rl_professional'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonDataAnchorActivity target = this.target;
    // Reading target into a local and then nulling the field makes a repeated call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no view references after
    // this returns.
    target.rlAge = null;
    target.rlCoverBackground = null;
    target.rlPersonImage = null;
    target.rlMyPhoto = null;
    target.rlMyVideo = null;
    target.rlVoiceSignature = null;
    target.rlSignature = null;
    target.tvPersonSignatureStatus = null;
    target.tvVoiceSignatureStatus = null;
    target.rlMan = null;
    target.llWoman = null;
    target.ivBack = null;
    target.ivPortrait = null;
    target.ivCoverBj = null;
    target.rlNickname = null;
    target.llParent = null;
    target.tvNickname = null;
    target.tvHeadPortraitStatus = null;
    target.tvCoverBjStatus = null;
    target.tvNicknameStatus = null;
    target.tvSignatureStatus = null;
    target.tvAge = null;
    target.tvLocation = null;
    target.rlLocation = null;
    target.etProfessional = null;
    target.etInterest = null;
    target.tvSex = null;
    target.tvPhotoNumber = null;
    target.tvPictureNum = null;
    target.tvVideoStatus = null;
    target.tvTitleName = null;
    target.rlInterest = null;
    target.rlBindPhone = null;
    target.tvTelephone = null;
    // When adding a binding, add its null assignment here as well, or the view stays referenced
    // after unbind.
    target.rl_professional = null;
  }
}
