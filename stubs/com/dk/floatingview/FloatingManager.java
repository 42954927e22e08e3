// Stand-in for DkFloatingView (com.dk.floatingview): the app-wide floating view; once shown it sits over the content of
// whichever activity is in front until it is hidden.
package com.dk.floatingview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps one lazily built floating view and, each time an activity resumes while show is in effect,
 * moves the view into that activity's content frame. build replaces the shared instance returned
 * by get, which is null until build runs, and registers it for activity callbacks. The builder's
 * context must therefore be an Application context.
 */
public class FloatingManager implements Application.ActivityLifecycleCallbacks {
    private static FloatingManager sInstance;

    private final Context mContext;
    private final int mLayoutId;
    private final FrameLayout.LayoutParams mParams;
    private DkFloatingView.OnFloatClickListener mListener;
    private DkFloatingView mView;
    private Activity mTop;
    private boolean mShowing;

    private FloatingManager(Context context, int layoutId, FrameLayout.LayoutParams params) {
        mContext = context;
        mLayoutId = layoutId;
        mParams = params;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static FloatingManager get() {
        return sInstance;
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        private FrameLayout.LayoutParams mParams;

        Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder layout(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder layoutParams(FrameLayout.LayoutParams params) {
            mParams = params;
            return this;
        }

        public FloatingManager build() {
            sInstance = new FloatingManager(mContext, mLayoutId, mParams);
            ((Application) mContext).registerActivityLifecycleCallbacks(sInstance);
            return sInstance;
        }
    }

    public void setOnClickListener(DkFloatingView.OnFloatClickListener listener) {
        mListener = listener;
        if (mView != null) mView.setOnFloatClickListener(listener);
    }

    public void show() {
        mShowing = true;
        attach();
    }

    public void hide() {
        mShowing = false;
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    private void attach() {
        if (!mShowing || mTop == null) return;
        if (mView == null) {
            mView = new DkFloatingView(mContext, mLayoutId);
            mView.setOnFloatClickListener(mListener);
        }
        ViewGroup content = mTop.findViewById(android.R.id.content);
        if (mView.getParent() == content) return;
        if (mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
        content.addView(mView, mParams);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTop = activity;
        attach();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mTop == activity) mTop = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
