/*
 * Connects MatchTypePopup to its layout. The constructor looks up eight views by id in the source
 * view and assigns them to the popup's fields. It makes tv_match and iv_close clickable through
 * debounced listeners that call onViewClicked and onDismissPopupView. Only those two views are
 * kept in extra fields, because unbind must detach their listeners; unbind clears everything once
 * and throws if called again.
 */
package com.tornenex.iol.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class MatchTypePopup_ViewBinding implements Unbinder {
    private MatchTypePopup target;

    private View view2131298322;
    private View view2131296965;

    @UiThread
    public MatchTypePopup_ViewBinding(MatchTypePopup target) {
        // Searches the popup itself, so all eight ids must be in its inflated layout.
        this(target, target);
    }

    @UiThread
    public MatchTypePopup_ViewBinding(final MatchTypePopup target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has a different type,
        // naming the field from the quoted text.
        target.matchPriceTv = Utils.findRequiredViewAsType(source, R.id.match_price_tv, "field 'matchPriceTv'", TextView.class);
        target.matchVipPriceTv = Utils.findRequiredViewAsType(source, R.id.match_vip_price_tv, "field 'matchVipPriceTv'", TextView.class);
        target.perfectMatchPriceTv = Utils.findRequiredViewAsType(source, R.id.perfect_match_price_tv, "field 'perfectMatchPriceTv'", TextView.class);
        target.perfectVipPriceTv = Utils.findRequiredViewAsType(source, R.id.perfect_vip_price_tv, "field 'perfectVipPriceTv'", TextView.class);
        // tv_match is both a field and a click target, so it is found once as a plain View, then
        // cast and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_match, "field 'tvMatch' and method 'onViewClicked'");
        target.tvMatch = Utils.castView(view, R.id.tv_match, "field 'tvMatch'", TextView.class);
        view2131298322 = view;
        // The debouncing wrapper suppresses clicks that land in quick succession, so a fast double
        // tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.cbCuihua = Utils.findRequiredViewAsType(source, R.id.cb_cuihua, "field 'cbCuihua'", CheckBox.class);
        target.cbMonika = Utils.findRequiredViewAsType(source, R.id.cb_monika, "field 'cbMonika'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onDismissPopupView'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131296965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDismissPopupView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchTypePopup target = this.target;
        // A null target means unbind already ran; the check comes before the nulling, so a second
        // call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.matchPriceTv = null;
        target.matchVipPriceTv = null;
        target.perfectMatchPriceTv = null;
        target.perfectVipPriceTv = null;
        target.tvMatch = null;
        target.cbCuihua = null;
        target.cbMonika = null;
        target.ivClose = null;

        // Detaching the listeners stops later clicks from reaching a popup whose fields are now
        // null.
        view2131298322.setOnClickListener(null);
        view2131298322 = null;
        view2131296965.setOnClickListener(null);
        view2131296965 = null;
    }
}
