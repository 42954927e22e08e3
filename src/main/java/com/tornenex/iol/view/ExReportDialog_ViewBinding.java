/*
 * ButterKnife view binding for ExReportDialog. It looks up the cancel and report views and wires
 * each to a debounced click that calls the target's cancel or report method. It keeps both views
 * so that unbind can detach those listeners.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class ExReportDialog_ViewBinding implements Unbinder {
    private ExReportDialog target;

    private View tvCancelView;
    private View tvReportView;

    @UiThread
    public ExReportDialog_ViewBinding(ExReportDialog target) {
        // With no source view given, the dialog window's decor view is searched, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExReportDialog_ViewBinding(final ExReportDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the bound method if the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "method 'report'");
        tvReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.report();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is cleared at once, so a second unbind is detected and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvReportView.setOnClickListener(null);
        tvReportView = null;
    }
}
