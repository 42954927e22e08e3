/*
 * Provides a transparent drawing surface layered above the window's other content, and reports the
 * surface's size changes and destruction to a registered SurfaceCallBack. init registers this view
 * as the holder's callback, so the system delivers the surface events here. These methods forward
 * only the size change and the teardown, and they do nothing while no callback is set. Whatever
 * the owner draws appears over the views beneath, and areas left transparent show those views
 * through.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GiftSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "GiftSurfaceView";

    private SurfaceHolder mSurfaceHolder;
    private SurfaceCallBack surfaceCallBack;

    public GiftSurfaceView(Context context) {
        this(context, null);
    }

    public GiftSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSurfaceHolder = getHolder();
        // Without a pixel format that has alpha, the surface would be drawn opaque and would hide
        // everything behind it.
        mSurfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceHolder.addCallback(this);
        // Places the surface above the whole window, including views drawn over this one in the
        // layout, so it covers them as well.
        setZOrderOnTop(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Forwards the new width and height so the owner can size its drawing; this runs after
        // creation and again on every resize.
        if (surfaceCallBack != null) {
            surfaceCallBack.surfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once this returns, the surface can no longer be drawn on, so the owner has to stop
        // drawing inside this callback.
        if (surfaceCallBack != null) {
            surfaceCallBack.surfaceDestroyed();
        }
    }

    public void startAnimation() {

    }

    public void setSurfaceCallBack(SurfaceCallBack surfaceCallBack) {
        this.surfaceCallBack = surfaceCallBack;
    }

    public interface SurfaceCallBack {
        void surfaceDestroyed();

        void surfaceChanged(int width, int height);
    }
}
