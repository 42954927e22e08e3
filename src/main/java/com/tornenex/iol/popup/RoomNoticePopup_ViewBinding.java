/*
 * Looks up RoomNoticePopup's progress bar, close image, message text and WebView by id and assigns
 * them to its fields. Only the close image gets a debounced click listener, which calls setClose.
 * The close view is kept so unbind can remove that listener after nulling all four fields, and
 * unbind throws if called a second time.
 */
package com.tornenex.iol.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class RoomNoticePopup_ViewBinding implements Unbinder {
  private RoomNoticePopup target;

  private View viewIvClose;

  @UiThread
  public RoomNoticePopup_ViewBinding(RoomNoticePopup target) {
    // Searches the popup's own view tree.
    this(target, target);
  }

  @UiThread
  public RoomNoticePopup_ViewBinding(final RoomNoticePopup target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the layout lacks that id.
    target.webProgress = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'webProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClose(v);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomNoticePopup target = this.target;
    // Clearing target first makes a second unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webProgress = null;
    target.ivClose = null;
    target.tvMessage = null;
    target.webView = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
