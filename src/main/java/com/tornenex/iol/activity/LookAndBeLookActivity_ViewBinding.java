/*
 * Binds the back icon, tab strip, pager and search box of LookAndBeLookActivity from a root view,
 * and clears them in unbind. img_back is both stored in its field and given a debouncing click
 * listener that calls back. The view kept for that listener is the one unbind detaches. Each view
 * is required, so a missing id or wrong type fails construction, and a second unbind call throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tornenex.iol.R;

public class LookAndBeLookActivity_ViewBinding implements Unbinder {
  private LookAndBeLookActivity target;

  private View view2131296830;

  @UiThread
  public LookAndBeLookActivity_ViewBinding(LookAndBeLookActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookAndBeLookActivity_ViewBinding(final LookAndBeLookActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'back'");
    // castView type-checks the view already found, so one lookup serves both the field and the
    // click listener.
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
    target.view_page = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'view_page'", ViewPager.class);
    target.edt_search_text = Utils.findRequiredViewAsType(source, R.id.edt_search_text, "field 'edt_search_text'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookAndBeLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.tab_layout = null;
    target.view_page = null;
    target.edt_search_text = null;

    // Removing the listener first keeps the retained view from holding the activity through the
    // anonymous listener.
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
  }
}
