/*
 * Binds the five invite-screen views to FakeInviteActivity fields and routes the refuse and agree
 * views to setCancelInvite and setAgreeInvite. The constructor performs every lookup and stores
 * the two clickable views so that unbind, which may run only once, can null the activity's fields
 * and then detach both listeners.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class FakeInviteActivity_ViewBinding implements Unbinder {
    private FakeInviteActivity target;

    private View view2131297630;
    private View view2131296320;

    @UiThread
    public FakeInviteActivity_ViewBinding(FakeInviteActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FakeInviteActivity_ViewBinding(final FakeInviteActivity target, View source) {
        this.target = target;

        View view;
        target.rlInvite = Utils.findRequiredViewAsType(source, R.id.rl_invite_contain, "field 'rlInvite'", RelativeLayout.class);
        target.ivFakeIcon = Utils.findRequiredViewAsType(source, R.id.iv_fake_icon, "field 'ivFakeIcon'", ImageView.class);
        target.tvFakeName = Utils.findRequiredViewAsType(source, R.id.tv_fake_name, "field 'tvFakeName'", TextView.class);
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
        target.ivinviteBg = Utils.findRequiredViewAsType(source, R.id.ivinvite_bg, "field 'ivinviteBg'", ImageView.class);

        // The refuse and agree views have no activity fields; they exist here only as click
        // sources.
        view = Utils.findRequiredView(source, R.id.refuse_tv, "method 'setCancelInvite'");
        view2131297630 = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a double tap does not send the refuse request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCancelInvite();
            }
        });

        view = Utils.findRequiredView(source, R.id.agree_tv, "method 'setAgreeInvite'");
        view2131296320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setAgreeInvite();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FakeInviteActivity target = this.target;
        // target doubles as the bound-state marker: null means unbind already ran, and calling it
        // again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlInvite = null;
        target.ivFakeIcon = null;
        target.tvFakeName = null;
        target.surfaceView = null;
        target.ivinviteBg = null;

        // Clearing the listeners stops the views from keeping the activity reachable through the
        // anonymous handlers.
        view2131297630.setOnClickListener(null);
        view2131297630 = null;
        view2131296320.setOnClickListener(null);
        view2131296320 = null;
    }
}
