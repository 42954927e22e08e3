/*
 * Connects EditPersonDataLabelActivity's annotated fields and click handlers to the views of its
 * layout, and undoes that wiring on unbind. The constructor looks up each required view by id and
 * casts it into the matching field. It then attaches click listeners that forward tv_save clicks
 * to onClick and iv_back clicks to close. The two views that carry listeners are kept in fields so
 * unbind can detach them after clearing every bound field.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.LineBreakLayout;

public class EditPersonDataLabelActivity_ViewBinding implements Unbinder {
  private EditPersonDataLabelActivity target;

  /**
   * Holds the tv_save view so unbind can remove its click listener.
   */
  private View view2131298469;

  /**
   * Holds the iv_back view for the same reason.
   */
  private View view2131296946;

  @UiThread
  public EditPersonDataLabelActivity_ViewBinding(EditPersonDataLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonDataLabelActivity_ViewBinding(final EditPersonDataLabelActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_select_number = Utils.findRequiredViewAsType(source, R.id.tv_select_number, "field 'tv_select_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131298469 = view;
    // Butterknife's debouncing listener hands the clicked view on to target.onClick, which checks
    // its id against R.id.tv_save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_one_title = Utils.findRequiredViewAsType(source, R.id.tv_one_title, "field 'tv_one_title'", TextView.class);
    target.tv_two_title = Utils.findRequiredViewAsType(source, R.id.tv_two_title, "field 'tv_two_title'", TextView.class);
    target.tv_three_title = Utils.findRequiredViewAsType(source, R.id.tv_three_title, "field 'tv_three_title'", TextView.class);
    target.layout_one = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layout_one'", LineBreakLayout.class);
    target.layout_two = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'layout_two'", LineBreakLayout.class);
    target.layout_three = Utils.findRequiredViewAsType(source, R.id.layout_three, "field 'layout_three'", LineBreakLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'close'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPersonDataLabelActivity target = this.target;
    // A second unbind throws, because target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_number = null;
    target.tv_save = null;
    target.tv_one_title = null;
    target.tv_two_title = null;
    target.tv_three_title = null;
    target.layout_one = null;
    target.layout_two = null;
    target.layout_three = null;
    target.ivBack = null;

    view2131298469.setOnClickListener(null);
    view2131298469 = null;
    view2131296946.setOnClickListener(null);
    view2131296946 = null;
  }
}
