/*
 * Connects a QuoteSelectDialog to its views: the constructor looks up the cancel label, the
 * confirm label and the wheel picker under the source view, stores them in the dialog's fields,
 * and routes debounced clicks on the two labels to the dialog's cancel and confirm methods. unbind
 * undoes this once, clearing the fields and the click listeners so the dialog and its views can be
 * released.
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

public class QuoteSelectDialog_ViewBinding implements Unbinder {
    private QuoteSelectDialog target;

    private View confirmView;
    private View cancelView;

    @UiThread
    public QuoteSelectDialog_ViewBinding(QuoteSelectDialog target) {
        // Uses the window's decor view as the lookup root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QuoteSelectDialog_ViewBinding(final QuoteSelectDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.cancel_tv, "field 'tvCancel'", TextView.class);
        // Kept so unbind can still remove the click listener after the dialog's field has been
        // cleared.
        cancelView = view;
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
        QuoteSelectDialog target = this.target;
        // A second unbind call fails here instead of acting on views that were already nulled.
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
