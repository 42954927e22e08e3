/*
 * Binds five views of a PersonImageActivity layout to its fields: the back image, the replace
 * text, the portrait, the placeholder background and the container. unbind nulls them again, and
 * no click listeners are set here, since the activity attaches its own.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class PersonImageActivity_ViewBinding implements Unbinder {
  private PersonImageActivity target;

  @UiThread
  public PersonImageActivity_ViewBinding(PersonImageActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonImageActivity_ViewBinding(PersonImageActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or the view has another type.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvReplacePicture = Utils.findRequiredViewAsType(source, R.id.tv_replace_picture, "field 'tvReplacePicture'", TextView.class);
    target.personImagePortrait = Utils.findRequiredViewAsType(source, R.id.person_image_portrait, "field 'personImagePortrait'", ImageView.class);
    target.ivImageBj = Utils.findRequiredViewAsType(source, R.id.iv_image_bj, "field 'ivImageBj'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonImageActivity target = this.target;
    // Target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl = null;
    target.ivBack = null;
    target.tvReplacePicture = null;
    target.personImagePortrait = null;
    target.ivImageBj = null;
  }
}
