/*
 * Binds GameListDialog's seven annotated fields to views in the dialog. The constructor finds each
 * view by id in the source view and assigns it to the dialog's package-visible field, and unbind
 * later clears them all.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class GameListDialog_ViewBinding implements Unbinder {
    private GameListDialog target;

    @UiThread
    public GameListDialog_ViewBinding(GameListDialog target) {
        // Uses the window's decor view, so the content view must already be set, as initView does
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameListDialog_ViewBinding(GameListDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.rvGame = Utils.findRequiredViewAsType(source, R.id.game_recycler_view, "field 'rvGame'", RecyclerView.class);
        target.rvTrueWords = Utils.findRequiredViewAsType(source, R.id.true_words_recycler_view, "field 'rvTrueWords'", RecyclerView.class);
        target.rbGame = Utils.findRequiredViewAsType(source, R.id.game_rv, "field 'rbGame'", RadioButton.class);
        target.rbTrueWords = Utils.findRequiredViewAsType(source, R.id.true_words_rv, "field 'rbTrueWords'", RadioButton.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.pageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicator, "field 'pageIndicatorView'", PageIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameListDialog target = this.target;
        // A second unbind throws, because the target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGame = null;
        target.rvTrueWords = null;
        target.rbGame = null;
        target.rbTrueWords = null;
        target.tvNum = null;
        target.radioGroup = null;
        target.pageIndicatorView = null;
    }
}
