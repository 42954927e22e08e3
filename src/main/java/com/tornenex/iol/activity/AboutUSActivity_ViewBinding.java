/*
 * Connects AboutUSActivity's annotated fields and click methods to the views of its layout, and
 * undoes that in unbind. Each required view is looked up under the given root, and the descriptive
 * string names the field or method that needs it, for the error raised if the view is absent.
 * Clickable views are kept in fields so unbind can remove their listeners.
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

public class AboutUSActivity_ViewBinding implements Unbinder {
    private AboutUSActivity target;

    private View view2131296647;
    private View view2131296522;
    private View view2131296946;

    @UiThread
    public AboutUSActivity_ViewBinding(AboutUSActivity target) {
        // Uses the activity window's decor view as the root, so the activity's content layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutUSActivity_ViewBinding(final AboutUSActivity target, View source) {
        this.target = target;

        View view;
        // The feedback view serves both as the tvFeedBack field and as the feedBack click source,
        // so it is found once and then cast.
        view = Utils.findRequiredView(source, R.id.feed_back_tv, "field 'tvFeedBack' and method 'feedBack'");
        target.tvFeedBack = Utils.castView(view, R.id.feed_back_tv, "field 'tvFeedBack'", TextView.class);
        view2131296647 = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession and
        // forwards the rest to the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedBack();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.version_name_tv, "field 'tvVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.contact_us_tv, "method 'contactUs'");
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view2131296946 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        AboutUSActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFeedBack = null;
        target.tvTitle = null;
        target.tvTag = null;
        target.tvVersionName = null;

        // Removing the listeners and nulling the fields releases every reference that the views
        // and this object hold back to the activity.
        view2131296647.setOnClickListener(null);
        view2131296647 = null;
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
        view2131296946.setOnClickListener(null);
        view2131296946 = null;
    }
}
