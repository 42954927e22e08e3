/*
 * Connects WebViewPayDialog's annotated fields and its two click handlers to views found under a
 * given root, and undoes this in unbind. Every lookup is required, so a layout that lacks any of
 * these ids fails here instead of leaving a null field. The two clickable views are kept so that
 * unbind can detach their listeners.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class WebViewPayDialog_ViewBinding implements Unbinder {
  private WebViewPayDialog target;

  private View backImgView;

  private View refreshImgView;

  @UiThread
  public WebViewPayDialog_ViewBinding(WebViewPayDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewPayDialog_ViewBinding(final WebViewPayDialog target, View source) {
    this.target = target;

    View view;
    target.rlLoadErrorTitle = Utils.findRequiredViewAsType(source, R.id.load_error_title_bar, "field 'rlLoadErrorTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'closeDialog'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    backImgView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap runs
    // closeDialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_img, "field 'imgRefresh' and method 'refreshWebView'");
    target.imgRefresh = Utils.castView(view, R.id.refresh_img, "field 'imgRefresh'", ImageView.class);
    refreshImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWebView();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewPayDialog target = this.target;
    // A second unbind throws. Nulling target first marks this binding as spent before the fields
    // and listeners are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLoadErrorTitle = null;
    target.imgBack = null;
    target.imgRefresh = null;
    target.tvTitle = null;
    target.webView = null;

    backImgView.setOnClickListener(null);
    backImgView = null;
    refreshImgView.setOnClickListener(null);
    refreshImgView = null;
  }
}
