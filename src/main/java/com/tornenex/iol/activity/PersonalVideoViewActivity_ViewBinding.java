/*
 * Binds PersonalVideoViewActivity's fields to views by resource id and routes taps on the tip
 * image to hideTip; unbind reverses all of it.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalVideoViewActivity_ViewBinding implements Unbinder {
    private PersonalVideoViewActivity target;

    private View ivTipView;

    @UiThread
    public PersonalVideoViewActivity_ViewBinding(PersonalVideoViewActivity target) {
        // The window's decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalVideoViewActivity_ViewBinding(final PersonalVideoViewActivity target, View source) {
        this.target = target;

        target.mRecyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        // A missing view throws, and the description string names the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.iv_tip, "field 'ivTip' and method 'hideTip'");
        target.ivTip = Utils.castView(view, R.id.iv_tip, "field 'ivTip'", ImageView.class);
        ivTipView = view;
        // The debouncing listener drops taps that come right after one already handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideTip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalVideoViewActivity target = this.target;

        // Unbinding twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mRecyclerList = null;
        target.refreshLayout = null;
        target.ivTip = null;

        ivTipView.setOnClickListener(null);
        ivTipView = null;

    }
}
