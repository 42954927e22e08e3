/*
 * Connects SayHiPopup's two TextView fields to the layout's cancel and OK views and sends clicks
 * on both to onViewClicked. unbind clears the fields and listeners and throws if called twice.
 */
package com.tornenex.iol.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class SayHiPopup_ViewBinding implements Unbinder {
    private SayHiPopup target;

    private View viewCancel;
    private View viewOk;

    /**
     * Passes the popup as both target and source, so the ids are looked up inside the popup's own
     * view tree.
     */
    @UiThread
    public SayHiPopup_ViewBinding(SayHiPopup target) {
        this(target, target);
    }

    @UiThread
    public SayHiPopup_ViewBinding(final SayHiPopup target, View source) {
        this.target = target;

        View view;
        // A missing tv_cancel or tv_ok id throws here with this description, and the binding stops
        // partway, leaving later fields unset.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        // Both buttons share one handler, and a debouncing listener is used so a quick double tap
        // on OK calls clickMatch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        SayHiPopup target = this.target;
        if (target == null) {
            // Thrown when unbind runs on a binding that was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCancel = null;
        target.tvOk = null;

        // Listeners are removed through the saved view references, since the target fields were
        // nulled just above.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
