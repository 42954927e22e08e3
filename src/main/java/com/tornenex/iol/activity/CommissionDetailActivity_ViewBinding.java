/*
 * Connects CommissionDetailActivity's annotated fields to views found under a source view, and
 * wires clicks on the back image and the withdraw text to its back and pickCrash methods. unbind
 * undoes all of this. The one-argument constructor uses the activity window's decor view as the
 * source. Every lookup is a required one, so if a view is missing from the layout, binding fails
 * at that point instead of later when the view is used.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的收益
 */
public class CommissionDetailActivity_ViewBinding implements Unbinder {
    private CommissionDetailActivity target;

    /**
     * Both clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131296354;
    private View view2131296540;

    @UiThread
    public CommissionDetailActivity_ViewBinding(CommissionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommissionDetailActivity_ViewBinding(final CommissionDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
        target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
        view2131296354 = view;
        // The debouncing listener filters rapid repeated clicks, so a quick double tap does not
        // call back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.crash_tv, "field 'tvPickCrash' and method 'pickCrash'");
        target.tvPickCrash = Utils.castView(view, R.id.crash_tv, "field 'tvPickCrash'", TextView.class);
        view2131296540 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickCrash();
            }
        });
        target.noticeViewFlipperLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeViewFlipperLayout'", NoticeViewFlipperLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.commission_detail_rv, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommissionDetailActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.tvPickCrash = null;
        target.noticeViewFlipperLayout = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        // Removing the listeners drops the views' references to the activity, which the click
        // callbacks had captured.
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131296540.setOnClickListener(null);
        view2131296540 = null;
    }
}
