/*
 * Connects a WebViewActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's field with the expected type. It attaches debounced click listeners
 * that call back, refreshWebView and lotteryBack. The three clickable views are kept here so
 * unbind can remove their listeners. unbind clears all ten view fields, detaches those listeners
 * and rejects a second call.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;

public class WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private WebViewActivity target;

  /**
   * Kept only so unbind can remove its listener; the next two fields do the same for the other
   * clickable views.
   */
  private View view2131296354;

  private View view2131297629;

  private View view2131297300;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'rlTitle'", RelativeLayout.class);
    target.tvTile = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTile'", TextView.class);
    // Throws an exception quoting this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.refresh_img, "field 'imgRefresh' and method 'refreshWebView'");
    target.imgRefresh = Utils.castView(view, R.id.refresh_img, "field 'imgRefresh'", ImageView.class);
    view2131297629 = view;
    // Debounced like the others, so rapid taps on the refresh image trigger a single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refreshWebView();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.lottery_back_img, "field 'lotteryBack' and method 'lotteryBack'");
    target.lotteryBack = Utils.castView(view, R.id.lottery_back_img, "field 'lotteryBack'", ImageView.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lotteryBack();
      }
    });
    target.lotteryTitle = Utils.findRequiredViewAsType(source, R.id.lottery_title_tv, "field 'lotteryTitle'", TextView.class);
    // The custom view classes are checked by this cast; a layout element of another class makes it
    // throw.
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", GiftSurfaceView.class);
    target.giftItem = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItem'", GiftItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws here, before reaching the already nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitle = null;
    target.tvTile = null;
    target.imgBack = null;
    target.imgRefresh = null;
    // Clearing this field does not destroy the WebView; the activity's onDestroy does that.
    target.webView = null;
    target.progressBar = null;
    target.lotteryBack = null;
    target.lotteryTitle = null;
    target.giftImg = null;
    target.giftItem = null;

    // Listeners are removed because each one captures the activity through its final target.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131297629.setOnClickListener(null);
    view2131297629 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
  }
}
