/*
 * Connects OpenVipActivity's view fields and its two click handlers to views found under a root
 * view. The one-argument constructor uses the window's decor view as that root. The two-argument
 * one looks up each required id, casts it, stores it on the target, and wraps the confirm and back
 * clicks in ButterKnife debouncing listeners. unbind undoes this once by nulling the fields and
 * listeners.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.MyViewFlipper;

public class OpenVipActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private OpenVipActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View confirmView;
    private View backView;

    @UiThread
    public OpenVipActivity_ViewBinding(OpenVipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
        this.target = target;
        // Each lookup fails with a message naming the field if the id is missing or the view has
        // another type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'tvNickName'", TextView.class);
        target.tvVipInfo = Utils.findRequiredViewAsType(source, R.id.vip_info_tv, "field 'tvVipInfo'", TextView.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", MyViewFlipper.class);
        target.rvVipPackage = Utils.findRequiredViewAsType(source, R.id.vip_package_rv, "field 'rvVipPackage'", RecyclerView.class);
        target.rvVipAuthority = Utils.findRequiredViewAsType(source, R.id.vip_authority_rv, "field 'rvVipAuthority'", RecyclerView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'tvNote'", TextView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        View view;
        // One lookup serves both the btn_confirm field and the onConfirm click, which is why the
        // description names both.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onConfirm'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmView = view;
        // The debouncing listener filters rapid repeat clicks, so a double tap does not call
        // onConfirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
        target.vip_authority_tv = Utils.findRequiredViewAsType(source, R.id.vip_authority_tv, "field 'vip_authority_tv'", TextView.class);
        // view_speed is stored as a plain View, so no cast is needed.
        target.view_speed = Utils.findRequiredView(source, R.id.view_speed, "field 'view_speed'");

        // back_img is bound only for its click; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenVipActivity target = this.target;
        // A second unbind throws IllegalStateException instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.tvTitle = null;
        target.imgHead = null;
        target.tvNickName = null;
        target.tvVipInfo = null;
        target.viewFlipper = null;
        target.rvVipPackage = null;
        target.rvVipAuthority = null;
        target.tvNote = null;
        target.rl_title=null;
        target.btn_confirm = null;
        target.vip_authority_tv = null;
        target.view_speed = null;

        // Clearing the listeners drops the views' references to the target activity.
        confirmView.setOnClickListener(null);
        confirmView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
