/*
 * Binds MyQuoteActivity's view fields to the views with matching ids. Clicks on the back button
 * and the two price texts are routed to back, onVideoQuoteClick and onVoiceQuoteClick through
 * DebouncingOnClickListener, which drops rapid repeated clicks. unbind clears the fields and
 * listeners and may be called only once per binding.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.BorderTextView;

public class MyQuoteActivity_ViewBinding implements Unbinder {
  private MyQuoteActivity target;

  /**
   * The clickable views are kept so unbind can remove the listeners set on them.
   */
  private View view2131296354;

  private View view2131303145;

  private View view2131303189;

  @UiThread
  public MyQuoteActivity_ViewBinding(MyQuoteActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuoteActivity_ViewBinding(final MyQuoteActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_price_tv, "field 'tvViedoPrice' and method 'onVideoQuoteClick'");
    target.tvViedoPrice = Utils.castView(view, R.id.video_price_tv, "field 'tvViedoPrice'", BorderTextView.class);
    view2131303145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoQuoteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_price_tv, "field 'tvVoicePrice' and method 'onVoiceQuoteClick'");
    target.tvVoicePrice = Utils.castView(view, R.id.voice_price_tv, "field 'tvVoicePrice'", BorderTextView.class);
    view2131303189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceQuoteClick();
      }
    });
    target.llVideoQuote = Utils.findRequiredViewAsType(source, R.id.ll_video_quote, "field 'llVideoQuote'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuoteActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvViedoPrice = null;
    target.tvVoicePrice = null;
    target.llVideoQuote = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131303145.setOnClickListener(null);
    view2131303145 = null;
    view2131303189.setOnClickListener(null);
    view2131303189 = null;
  }
}
