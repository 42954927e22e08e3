/*
 * Binds AccountNewDetailAcitivity's pager and tab layout fields to their views and sends debounced
 * clicks on the back image to back(). The back view is kept so unbind can remove its listener.
 * unbind also nulls both fields and rejects a second call with IllegalStateException.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.tornenex.iol.R;

public class AccountNewDetailAcitivity_ViewBinding implements Unbinder {
    private AccountNewDetailAcitivity target;

    private View view2131296354;

    @UiThread
    public AccountNewDetailAcitivity_ViewBinding(AccountNewDetailAcitivity acitivity) {
        // Finds views under the window's decor view, which needs the content layout to be set
        // already.
        this(acitivity, acitivity.getWindow().getDecorView());
    }

    @UiThread
    public AccountNewDetailAcitivity_ViewBinding(final AccountNewDetailAcitivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SlidingTabLayout.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
        view2131296354 = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
        // back() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        AccountNewDetailAcitivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tab_layout = null;

        view2131296354.setOnClickListener(null);
        view2131296354 = null;
    }
}
