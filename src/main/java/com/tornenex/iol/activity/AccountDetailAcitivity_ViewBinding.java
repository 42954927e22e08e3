/*
 * Binds AccountDetailAcitivity's back image, title, list and refresh layout to their views, and
 * sends clicks on the back image through a debouncing listener to back(). The back image is found
 * once, cast for the imageView field, and kept so unbind can detach its listener. unbind nulls all
 * four fields and the listener, and throws IllegalStateException if the bindings were already
 * cleared.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountDetailAcitivity_ViewBinding implements Unbinder {
    private AccountDetailAcitivity target;

    private View view2131296354;

    @UiThread
    public AccountDetailAcitivity_ViewBinding(AccountDetailAcitivity acitivity) {
        // The one-argument form uses the window's decor view as the root, so setContentView must
        // already have run.
        this(acitivity, acitivity.getWindow().getDecorView());
    }

    @UiThread
    public AccountDetailAcitivity_ViewBinding(final AccountDetailAcitivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imageView' and method 'back'");
        target.imageView = Utils.castView(view, R.id.back_img, "field 'imageView'", ImageView.class);
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.account_detail_rv, "field 'recyclerView'", RecyclerView.class);
        // findRequiredViewAsType raises an error naming the field if the id is missing or the view
        // has another type, so the layout must keep these ids and view types.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        AccountDetailAcitivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;

        view2131296354.setOnClickListener(null);
        view2131296354 = null;
    }
}
