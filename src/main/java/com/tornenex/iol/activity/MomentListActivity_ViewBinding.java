/*
 * Connects MomentListActivity's view fields and back-button handler to the views of a layout, and
 * releases them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one fills each bound field by id and type and routes img_back clicks to
 * target.onClick through a debouncing listener. unbind clears every field and removes that
 * listener, and it can run only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MomentListActivity_ViewBinding implements Unbinder {
    private MomentListActivity target;
    /**
     * Kept so that unbind can detach the click listener installed on the back button.
     */
    private View view2131296830;

    @UiThread
    public MomentListActivity_ViewBinding(MomentListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MomentListActivity_ViewBinding(final MomentListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the string names
        // the field in that error message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.moments_rv = Utils.findRequiredViewAsType(source, R.id.moments_rv, "field 'moments_rv'", RecyclerView.class);
        target.ll_no_date = Utils.findRequiredViewAsType(source, R.id.ll_no_date, "field 'll_no_date'", LinearLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view2131296830 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentListActivity target = this.target;
        // A second call fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.refreshLayout = null;
        target.moments_rv = null;
        target.ll_no_date = null;
        target.tv_no_data = null;

        view2131296830.setOnClickListener(null);
        view2131296830 = null;
    }
}
