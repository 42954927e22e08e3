/*
 * Wires a QuoteSelectV2Dialog to its layout: it finds the cancel and confirm labels and the wheel
 * picker under the source view, assigns them to the dialog's bound fields, and sends debounced
 * taps on the labels to cancel and confirm. unbind reverses this a single time by nulling those
 * fields and removing both click listeners.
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
import com.weigan.loopview.LoopView;

public class QuoteSelectV2Dialog_ViewBinding implements Unbinder {
    private QuoteSelectV2Dialog target;

    private View confirmView;
    private View cancelView;

    @UiThread
    public QuoteSelectV2Dialog_ViewBinding(QuoteSelectV2Dialog target) {
        // Looks views up from the decor view, so this must run after setContentView, as onCreate
        // does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuoteSelectV2Dialog_ViewBinding(final QuoteSelectV2Dialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.cancel_tv, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // A debouncing listener ignores rapid repeat taps, which keeps the handler from firing
        // twice on a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'tvConfirm' and method 'confirm'");
        target.tvConfirm = Utils.castView(view, R.id.confirm_tv, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        target.loopView = Utils.findRequiredViewAsType(source, R.id.loop_view, "field 'loopView'", LoopView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuoteSelectV2Dialog target = this.target;
        // Guards against a repeated unbind, which would otherwise act on fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvConfirm = null;
        target.loopView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
