/*
 * Injects the pager and indicator fields into the noble center activity and makes the back image
 * call back() through a debouncing listener. unbind() clears the fields and the listener and may
 * run only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NobleCenterActivity_ViewBinding implements Unbinder {
    private NobleCenterActivity target;
    private View backImgView;
    @UiThread
    public NobleCenterActivity_ViewBinding(NobleCenterActivity target) {
        // The decor view is the search root, so the content view must be set before binding.
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public NobleCenterActivity_ViewBinding(final NobleCenterActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        // The back image is not stored on the activity; this class keeps the only reference, so
        // unbind() can clear its listener.
        view = Utils.findRequiredView(source, R.id.back_img, "method 'back'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NobleCenterActivity target = this.target;
        // A second call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.magicIndicator = null;

        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
