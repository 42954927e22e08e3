/*
 * Connects FreeVideoCallPopup to its layout. The constructor looks up iv_close, tv_time and
 * btn_free_match in the source view, fills the two fields and installs debounced listeners that
 * call setClose and setClickMatch. unbind undoes this once, and a second call throws.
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

public class FreeVideoCallPopup_ViewBinding implements Unbinder {
    private FreeVideoCallPopup target;

    /**
     * Kept so that unbind can detach the close icon's listener; view2131296412 does the same for
     * the match button.
     */
    private View view2131296965;
    private View view2131296412;

    @UiThread
    public FreeVideoCallPopup_ViewBinding(FreeVideoCallPopup target) {
        // Uses the popup itself as the view to search, so all three ids must be in its own layout.
        this(target, target);
    }

    @UiThread
    public FreeVideoCallPopup_ViewBinding(final FreeVideoCallPopup target, View source) {
        this.target = target;

        View view;
        // iv_close serves as both a field and a click target, so it is found once as a plain View
        // and then cast; findRequiredView throws with the quoted text if the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'setClose'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131296965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setClose(clicked);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_free_match, "method 'setClickMatch'");
        view2131296412 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setClickMatch(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeVideoCallPopup target = this.target;
        // target doubles as the bound flag and is cleared first, so a repeated unbind fails before
        // it touches nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvTime = null;

        view2131296965.setOnClickListener(null);
        view2131296965 = null;
        view2131296412.setOnClickListener(null);
        view2131296412 = null;
    }
}
