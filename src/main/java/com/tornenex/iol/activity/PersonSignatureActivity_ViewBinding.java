/*
 * Binds the editor, the counter, the back image and the right title text of a
 * PersonSignatureActivity layout to its fields, and unbind nulls all four. No listeners are set
 * here, since the activity attaches its own.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class PersonSignatureActivity_ViewBinding implements Unbinder {
  private PersonSignatureActivity target;

  @UiThread
  public PersonSignatureActivity_ViewBinding(PersonSignatureActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSignatureActivity_ViewBinding(PersonSignatureActivity target, View source) {
    this.target = target;

    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'tvTitleRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'ivBack'", ImageView.class);
    target.etPersonText = Utils.findRequiredViewAsType(source, R.id.et_person_signature, "field 'etPersonText'", EditText.class);
    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSignatureActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRight = null;
    target.ivBack = null;
    target.etPersonText = null;
    target.tv_count = null;
  }
}
