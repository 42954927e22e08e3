/*
 * Connects the quote screen's views to its activity. The constructor looks up each required view
 * by id under a root view and casts it into the matching field of the target. For the back image
 * and the two price labels it also attaches a debounced click listener, which calls back,
 * onVideoQuoteClick or onVoiceQuoteClick. Those three clickable views are kept in this object so
 * unbind can detach their listeners. unbind may run only once after construction: it nulls the
 * target's view fields and listeners, and a second call throws.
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

public class MyQuoteV2Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MyQuoteV2Activity target;
    private View backImgView;

    /**
     * Held only so unbind can remove the click listener; the activity holds the same view, cast,
     * as tvViedoPrice.
     */
    private View videoPriceView;
    private View voicePriceView;
    @UiThread
    public MyQuoteV2Activity_ViewBinding(MyQuoteV2Activity activity) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's view tree.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyQuoteV2Activity_ViewBinding(final MyQuoteV2Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using the description text in its message.
        // The plain View is kept so the listener can be set on it alongside the cast field.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        backImgView = view;
        // Debouncing collapses taps that arrive in quick succession into one call to back().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.video_price_tv, "field 'tvViedoPrice' and method 'onVideoQuoteClick'");
        target.tvViedoPrice = Utils.castView(view, R.id.video_price_tv, "field 'tvViedoPrice'", BorderTextView.class);
        videoPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVideoQuoteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_price_tv, "field 'tvVoicePrice' and method 'onVoiceQuoteClick'");
        target.tvVoicePrice = Utils.castView(view, R.id.voice_price_tv, "field 'tvVoicePrice'", BorderTextView.class);
        voicePriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVoiceQuoteClick();
            }
        });
        target.llVideoQuote = Utils.findRequiredViewAsType(source, R.id.ll_video_quote, "field 'llVideoQuote'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        MyQuoteV2Activity target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.tvViedoPrice = null;
        target.tvVoicePrice = null;
        target.llVideoQuote = null;
        // Listeners are removed because each anonymous listener reaches the activity through the
        // captured target.
        backImgView.setOnClickListener(null);
        backImgView = null;
        videoPriceView.setOnClickListener(null);
        videoPriceView = null;
        voicePriceView.setOnClickListener(null);
        voicePriceView = null;
    }
}
