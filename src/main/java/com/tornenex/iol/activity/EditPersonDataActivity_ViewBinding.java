/*
 * Copies views from an inflated layout into the fields of an EditPersonDataActivity by resource
 * id, and clears those fields again on unbind. The constructors look up every view under one root,
 * by default the activity window's decor view, so the layout must already be attached when a
 * binding is created. Construction and unbind share the target field: the constructor sets it and
 * the first unbind nulls it, which makes any later unbind throw. Each field assigned in the
 * constructor has a matching null assignment in unbind.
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
import com.tornenex.iol.view.LineBreakUnClickLayout;

public class EditPersonDataActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private EditPersonDataActivity target;

  @UiThread
  public EditPersonDataActivity_ViewBinding(EditPersonDataActivity target) {
    // Uses the decor view as the search root so views from the content layout are found; if
    // setContentView has not run yet, the required lookups fail and the constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonDataActivity_ViewBinding(EditPersonDataActivity target, View source) {
    // Each lookup below throws if its id is absent under source or the view is not of the given
    // class; fields assigned before the failing one stay set, and later ones keep their old
    // values.
    this.target = target;

    // The quoted text appears only in the exception message on failure and names the activity
    // field, not the layout id.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);

    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);

    target.rcy_photo = Utils.findRequiredViewAsType(source, R.id.rcy_photo, "field 'rcy_photo'", RecyclerView.class);

    target.rl_nickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rl_nickname'", RelativeLayout.class);

    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);

    // Bound as LinearLayout despite the rl prefix; the class passed must match the view's class in
    // the layout or the cast fails at bind time.
    target.rl_sign_text = Utils.findRequiredViewAsType(source, R.id.rl_sign_text, "field 'rl_sign_text'", LinearLayout.class);

    target.tv_sign_text = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tv_sign_text'", TextView.class);

    target.tv_sign_tip = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'tv_sign_tip'", TextView.class);

    target.tv_photo_tip = Utils.findRequiredViewAsType(source, R.id.tv_photo_tip, "field 'tv_photo_tip'", TextView.class);

    target.tv_person_info_tip = Utils.findRequiredViewAsType(source, R.id.tv_person_info_tip, "field 'tv_person_info_tip'", TextView.class);

    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);

    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);

    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);

    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);

    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);

    target.rl_height = Utils.findRequiredViewAsType(source, R.id.rl_height, "field 'rl_height'", RelativeLayout.class);

    target.tv_height = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tv_height'", TextView.class);

    target.rl_weight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rl_weight'", RelativeLayout.class);

    target.tv_weight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);

    target.rl_education = Utils.findRequiredViewAsType(source, R.id.rl_education, "field 'rl_education'", RelativeLayout.class);

    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);

    target.rl_hometown = Utils.findRequiredViewAsType(source, R.id.rl_hometown, "field 'rl_hometown'", RelativeLayout.class);

    target.tv_hometown = Utils.findRequiredViewAsType(source, R.id.tv_hometown, "field 'tv_hometown'", TextView.class);

    target.rl_profession = Utils.findRequiredViewAsType(source, R.id.rl_profession, "field 'rl_profession'", RelativeLayout.class);

    target.tv_profession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tv_profession'", TextView.class);

    target.rl_income = Utils.findRequiredViewAsType(source, R.id.rl_income, "field 'rl_income'", RelativeLayout.class);

    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);

    target.rl_marital_status = Utils.findRequiredViewAsType(source, R.id.rl_marital_status, "field 'rl_marital_status'", RelativeLayout.class);

    target.tv_marital_status = Utils.findRequiredViewAsType(source, R.id.tv_marital_status, "field 'tv_marital_status'", TextView.class);

    target.rl_person_image = Utils.findRequiredViewAsType(source, R.id.rl_person_image, "field 'rl_person_image'", RelativeLayout.class);

    // Field names switch to camel case from here on and some ids differ from field names, e.g.
    // rlVoiceSignature comes from rl_voice_signature and tvVoiceSignatureStatus from
    // voice_signature_status.
    target.rlVoiceSignature = Utils.findRequiredViewAsType(source, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);

    target.tvVoiceSignatureStatus = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'tvVoiceSignatureStatus'", TextView.class);

    // A project view class; the view with this id must be a CircleImageView or a subclass of it.
    target.img_update_head = Utils.findRequiredViewAsType(source, R.id.img_update_head, "field 'img_update_head'", CircleImageView.class);


    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);

    target.rlHouse = Utils.findRequiredViewAsType(source, R.id.rl_house, "field 'rlHouse'", RelativeLayout.class);

    target.tvHouseBuy = Utils.findRequiredViewAsType(source, R.id.tv_house_buy, "field 'tvHouseBuy'", TextView.class);

    target.rlHouseBuy = Utils.findRequiredViewAsType(source, R.id.rl_house_buy, "field 'rlHouseBuy'", RelativeLayout.class);

    target.tvCarBuy = Utils.findRequiredViewAsType(source, R.id.tv_car_buy, "field 'tvCarBuy'", TextView.class);

    target.rlCarBuy = Utils.findRequiredViewAsType(source, R.id.rl_car_buy, "field 'rlCarBuy'", RelativeLayout.class);

    // Like rl_sign_text, this row is bound as a LinearLayout, not a RelativeLayout.
    target.rl_task_text = Utils.findRequiredViewAsType(source, R.id.rl_task_text, "field 'rl_task_text'", LinearLayout.class);


    target.tvMarryLive = Utils.findRequiredViewAsType(source, R.id.tv_marry_live, "field 'tvMarryLive'", TextView.class);

    target.rlMarryLive = Utils.findRequiredViewAsType(source, R.id.rl_marry_live, "field 'rlMarryLive'", RelativeLayout.class);

    target.tvEngagements = Utils.findRequiredViewAsType(source, R.id.tv_engagements, "field 'tvEngagements'", TextView.class);
    target.rlEngagements = Utils.findRequiredViewAsType(source, R.id.rl_engagements, "field 'rlEngagements'", RelativeLayout.class);
    target.tv_tag_num = Utils.findRequiredViewAsType(source, R.id.tv_tag_num, "field 'tv_tag_num'", TextView.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
    // Last lookup; the layout must also contain this LineBreakUnClickLayout, since every binding
    // here is required and none is optional.
    target.layout_label = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layout_label'", LineBreakUnClickLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonDataActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first marks the binding as spent before the view fields are
    // released.
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree, so views cannot be
    // reached through these fields after unbind.
    target.iv_back = null;

    target.tv_progress = null;

    target.rcy_photo = null;

    target.rl_nickname = null;

    target.tv_nickname = null;

    target.rl_sign_text = null;

    target.tv_sign_text = null;

    target.tv_sign_tip = null;

    target.tv_photo_tip = null;

    target.tv_person_info_tip = null;

    target.tv_more = null;

    target.tv_tag = null;

    target.tv_introduce = null;

    target.rl_birthday = null;

    target.tv_birthday = null;

    target.rl_height = null;

    target.tv_height = null;

    target.rl_weight = null;

    target.tv_weight = null;

    target.rl_education = null;

    target.tv_education = null;

    target.rl_hometown = null;

    target.tv_hometown = null;

    target.rl_profession = null;

    target.tv_profession = null;

    target.rl_income = null;

    target.tv_income = null;

    target.rl_marital_status = null;

    target.tv_marital_status = null;

    target.rl_person_image = null;

    target.rlVoiceSignature = null;

    target.tvVoiceSignatureStatus = null;

    target.img_update_head = null;


    target.tvHouse = null;

    target.rlHouse = null;

    target.tvHouseBuy = null;

    target.rlHouseBuy = null;

    target.tvCarBuy = null;

    target.rlCarBuy = null;

    target.rl_task_text = null;


    target.tvMarryLive = null;

    target.rlMarryLive = null;

    target.tvEngagements = null;
    target.rlEngagements = null;
    target.tv_tag_num = null;
    target.rlTag = null;
    // This list mirrors the constructor; a field added there without a null here would keep its
    // view after unbind.
    target.layout_label = null;
  }
}
