/*
 * Binds AboutUSExmineActivity's version text field and sends clicks on the back image, through a
 * debouncing listener, to onViewClicked. The back view is kept so unbind can detach its listener.
 * unbind clears the field and listener, and throws IllegalStateException if it is called again
 * after the bindings were cleared.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class AboutUSExmineActivity_ViewBinding implements Unbinder {
    private AboutUSExmineActivity target;

    private View view2131296354;

    @UiThread
    public AboutUSExmineActivity_ViewBinding(AboutUSExmineActivity target) {
        // Looks views up from the window's decor view, so the content layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUSExmineActivity_ViewBinding(final AboutUSExmineActivity target, View source) {
        this.target = target;

        View view;
        target.versionNameTv = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'versionNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        view2131296354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        AboutUSExmineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.versionNameTv = null;

        view2131296354.setOnClickListener(null);
        view2131296354 = null;
    }
}
