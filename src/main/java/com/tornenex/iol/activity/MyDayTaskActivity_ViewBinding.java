/*
 * Connects MyDayTaskActivity's four view fields to views looked up by id in a source view, and
 * nulls them again on unbind.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class MyDayTaskActivity_ViewBinding implements Unbinder {
    private MyDayTaskActivity target;

    @UiThread
    public MyDayTaskActivity_ViewBinding(MyDayTaskActivity target) {
        // With only the activity given, the search root is the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDayTaskActivity_ViewBinding(MyDayTaskActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted field name appears
        // in that error.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
        target.recyclerViewDay = Utils.findRequiredViewAsType(source, R.id.recyclerView_day, "field 'recyclerViewDay'", RecyclerView.class);
        target.recyclerViewGrow = Utils.findRequiredViewAsType(source, R.id.recyclerView_grow, "field 'recyclerViewGrow'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDayTaskActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.recyclerViewDay = null;
        target.recyclerViewGrow = null;
    }
}
