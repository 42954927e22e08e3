/*
 * Connects ShareFriendRulePopup's close icon and rule TextView to its layout and sends clicks on
 * the icon to setClose. The rule TextView is only looked up and gets no listener. unbind clears
 * both fields and the icon's listener and throws if the binding was already cleared.
 */
package com.tornenex.iol.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class ShareFriendRulePopup_ViewBinding implements Unbinder {
    private ShareFriendRulePopup target;

    private View viewClose;

    @UiThread
    public ShareFriendRulePopup_ViewBinding(ShareFriendRulePopup target) {
        // Uses the popup as the root to search for both ids.
        this(target, target);
    }

    @UiThread
    public ShareFriendRulePopup_ViewBinding(final ShareFriendRulePopup target, View source) {
        this.target = target;

        View view;
        // The close icon is looked up, cast to ImageView and also saved in viewClose, so unbind
        // can later remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        // Debounced so that repeated taps during dismissal call setClose only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClose(v);
            }
        });
        // Only needs the id and type check, since the rule text is display-only.
        target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    }


    @CallSuper
    @Override
    public void unbind() {
        ShareFriendRulePopup target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on a view
        // reference that was already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;
        target.tv_rule = null;

        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
