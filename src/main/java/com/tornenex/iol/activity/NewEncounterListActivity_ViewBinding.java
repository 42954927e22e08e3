/*
 * Connects NewEncounterListActivity's back arrow, two radio buttons and radio group to its fields,
 * and sends back-arrow taps to back(). Each lookup requires the view to exist with the named type.
 * unbind nulls the four fields, removes the back listener and throws if called again.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class NewEncounterListActivity_ViewBinding implements Unbinder {
  private NewEncounterListActivity target;

  private View backImgView;

  @UiThread
  public NewEncounterListActivity_ViewBinding(NewEncounterListActivity target) {
    // Searches from the activity's decor view, which covers its whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewEncounterListActivity_ViewBinding(final NewEncounterListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    // One burst of taps on the back arrow calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.rbChina = Utils.findRequiredViewAsType(source, R.id.rb_china, "field 'rbChina'", RadioButton.class);
    target.rbForeign = Utils.findRequiredViewAsType(source, R.id.rb_foreign, "field 'rbForeign'", RadioButton.class);
    target.encounterRg = Utils.findRequiredViewAsType(source, R.id.encounter_rg, "field 'encounterRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEncounterListActivity target = this.target;
    // A cleared binding cannot be unbound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rbChina = null;
    target.rbForeign = null;
    target.encounterRg = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
