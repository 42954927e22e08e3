/*
 * Connects the video list screen's views to MyVideoActivity. The constructor finds each required
 * view by id under a root view and stores it, cast, in the matching target field. The back image,
 * cancel label and delete label also get debounced click listeners that call back, cancel and
 * delete. Those three views are kept here so unbind can detach their listeners. unbind may run
 * only once; it nulls the target's six view fields, and a second call throws.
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

public class MyVideoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private MyVideoActivity target;
    private View backImgView;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View cancelView;
    private View deleteView;
    @UiThread
    public MyVideoActivity_ViewBinding(MyVideoActivity activity) {
        // Searches from the window's decor view, so every bound id must be in the activity's view
        // tree.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, naming the field in its message. The
        // uncast view is kept for the listener and for unbind.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.video_rv, "field 'rvVideo'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // Debouncing collapses rapid repeat taps into one call to cancel().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        // Delete taps go to delete(), which either enters delete mode or sends the request,
        // depending on the activity's state.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'delete'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        MyVideoActivity target = this.target;
        // A repeated unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.tvTips = null;
        target.rvVideo = null;
        target.tvCancel = null;
        target.tvDelete = null;

        // Listeners are detached because each anonymous listener reaches the activity through the
        // captured target.
        backImgView.setOnClickListener(null);
        backImgView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
