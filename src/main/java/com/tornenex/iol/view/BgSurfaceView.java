/*
 * A SurfaceView that redraws continuously on its own thread while its surface exists. Each pass
 * locks the surface canvas, lets drawCache paint into an off-screen bitmap, copies that bitmap to
 * the surface and posts it. The thread starts in surfaceCreated, and its loop ends once
 * surfaceDestroyed clears isRunning.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BgSurfaceView extends SurfaceView {

    private Canvas canvas;
    private SurfaceHolder holder;
    Bitmap bitmapCache;
    private Thread thread;
    /**
     * Volatile, so the drawing loop sees the UI thread's write in surfaceDestroyed.
     */
    private volatile boolean isRunning;

    public BgSurfaceView(Context context) {
        this(context, null);
    }

    public BgSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        holder = getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                isRunning = true;
                thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (isRunning) {
                            draw();
                        }
                    }
                });
                thread.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

                isRunning = false;
            }
        });
    }

    private void draw() {
        try {
            // lockCanvas returns null when the surface cannot be drawn, and that pass is then
            // skipped.
            canvas = holder.lockCanvas();
            if (canvas != null) {
                // The bitmap is created once, sized to the first locked canvas, and reused on
                // later passes.
                if (bitmapCache == null) {
                    //缓存图像
                    bitmapCache = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                            Bitmap.Config.ARGB_8888);
                }
                //缓存图像的画布
                Canvas cacheCanvas = new Canvas(bitmapCache);
                drawCache(cacheCanvas);
                //把缓存图像绘制到画布上
                canvas.drawBitmap(bitmapCache, 0, 0, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void drawCache(Canvas cacheCanvas) {

    }
}
