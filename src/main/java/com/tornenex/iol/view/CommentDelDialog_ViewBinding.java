/*
 * Wires CommentDelDialog's delete button. The constructor finds R.id.tv_delete under the dialog's
 * decor view, stores it in the dialog's tvDelete field, and routes clicks to onViewClicked through
 * a debouncing listener. unbind reverses this by clearing the field and the listener, and it may
 * run only once.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class CommentDelDialog_ViewBinding implements Unbinder {
    private CommentDelDialog target;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View view2131298187;

    @UiThread
    public CommentDelDialog_ViewBinding(CommentDelDialog target) {
        // A dialog's views live under its window's decor view, so that view is used as the root
        // for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDelDialog_ViewBinding(final CommentDelDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", Button.class);
        view2131298187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDelDialog target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDelete = null;

        view2131298187.setOnClickListener(null);
        view2131298187 = null;
    }
}
