/*
 * Binds the dialog's two text views into its fields and routes their taps to report and
 * onBlackListTvClick, each through a debouncing listener. unbind clears the fields and detaches
 * both listeners. The lookups fail if either id is absent from the window's views, so binding must
 * follow setContentView.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class PersonalCenterMoreDialog_ViewBinding implements Unbinder {
  private PersonalCenterMoreDialog target;

  private View reportView;

  private View blacklistView;

  @UiThread
  public PersonalCenterMoreDialog_ViewBinding(PersonalCenterMoreDialog target) {
    // Uses the decor view of the dialog's window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterMoreDialog_ViewBinding(final PersonalCenterMoreDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'report'");
    target.tvReport = Utils.castView(view, R.id.report_tv, "field 'tvReport'", TextView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.report();
      }
    });
    view = Utils.findRequiredView(source, R.id.blacklist_tv, "field 'tvPutBlack' and method 'onBlackListTvClick'");
    target.tvPutBlack = Utils.castView(view, R.id.blacklist_tv, "field 'tvPutBlack'", TextView.class);
    blacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlackListTvClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled, and a
    // second call throws.
    PersonalCenterMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReport = null;
    target.tvPutBlack = null;

    // After this the dialog's fields are null, so setIsBlack then skips the label update.
    reportView.setOnClickListener(null);
    reportView = null;
    blacklistView.setOnClickListener(null);
    blacklistView = null;
  }
}
