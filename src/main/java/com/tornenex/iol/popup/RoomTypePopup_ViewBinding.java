/*
 * Connects RoomTypePopup's annotated fields and click handler to the views of its inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it
 * to the target. It also routes the four option rows and the OK button to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.tornenex.iol.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class RoomTypePopup_ViewBinding implements Unbinder {
    private RoomTypePopup target;

    private View viewSingSongContain;
    private View viewLoveContain;
    private View viewChatContain;
    private View viewTvContain;
    private View viewOk;

    /**
     * Uses the popup itself as the view root, since its layout is inflated into it.
     */
    @UiThread
    public RoomTypePopup_ViewBinding(RoomTypePopup target) {
        this(target, target);
    }

    /**
     * The "field ... and method ..." strings are used only in the exception text when an id is
     * missing from the layout or has the wrong view type, so a layout change shows up here as a
     * failure at bind time.
     */
    @UiThread
    public RoomTypePopup_ViewBinding(final RoomTypePopup target, View source) {
        this.target = target;

        View view;
        // Tick icons get no listener, so only their field is assigned.
        target.ivSingSongSelect = Utils.findRequiredViewAsType(source, R.id.iv_sing_song_select, "field 'ivSingSongSelect'", ImageView.class);
        // Clickable rows are kept in the view* fields as well, so unbind can remove their
        // listeners after the target's fields are cleared.
        view = Utils.findRequiredView(source, R.id.rl_sing_song_contain, "field 'rlSingSongContain' and method 'onViewClicked'");
        target.rlSingSongContain = Utils.castView(view, R.id.rl_sing_song_contain, "field 'rlSingSongContain'", RelativeLayout.class);
        viewSingSongContain = view;
        // ButterKnife's debouncing listener drops a click that arrives right after another one, so
        // a double tap on a row or on OK reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivLoveSelect = Utils.findRequiredViewAsType(source, R.id.iv_love_select, "field 'ivLoveSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_love_contain, "field 'rlLoveContain' and method 'onViewClicked'");
        target.rlLoveContain = Utils.castView(view, R.id.rl_love_contain, "field 'rlLoveContain'", RelativeLayout.class);
        viewLoveContain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivChatSelect = Utils.findRequiredViewAsType(source, R.id.iv_chat_select, "field 'ivChatSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_chat_contain, "field 'rlChatContain' and method 'onViewClicked'");
        target.rlChatContain = Utils.castView(view, R.id.rl_chat_contain, "field 'rlChatContain'", RelativeLayout.class);
        viewChatContain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTvSelect = Utils.findRequiredViewAsType(source, R.id.iv_tv_select, "field 'ivTvSelect'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_tv_contain, "field 'rlTvContain' and method 'onViewClicked'");
        target.rlTvContain = Utils.castView(view, R.id.rl_tv_contain, "field 'rlTvContain'", RelativeLayout.class);
        viewTvContain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The OK button goes to the same handler as the rows, where onViewClicked separates them
        // by view id.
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
        // The target is copied to a local before the field is cleared, so the nulling below still
        // reaches the popup.
        RoomTypePopup target = this.target;
        if (target == null) {
            // A second unbind fails fast instead of touching views that were already released.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivSingSongSelect = null;
        target.rlSingSongContain = null;
        target.ivLoveSelect = null;
        target.rlLoveContain = null;
        target.ivChatSelect = null;
        target.rlChatContain = null;
        target.ivTvSelect = null;
        target.rlTvContain = null;
        target.tvOk = null;

        // Listeners are removed from the stored views because the target's fields are already null
        // at this point.
        viewSingSongContain.setOnClickListener(null);
        viewSingSongContain = null;
        viewLoveContain.setOnClickListener(null);
        viewLoveContain = null;
        viewChatContain.setOnClickListener(null);
        viewChatContain = null;
        viewTvContain.setOnClickListener(null);
        viewTvContain = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
