/*
 * A Glide bitmap transformation: it cuts the centred square from the source and paints it through
 * a circular mask onto a pooled square bitmap, ignoring the requested output size.
 */
package com.tornenex.iol.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Crops an image to the largest centred circle.
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * Fed into the disk cache key, so images cached with this transform are kept apart from other
     * transforms.
     */
    private static final byte[] ID = "com.tornenex.iol.utils.CircleTransform".getBytes();

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        // A 400x300 source gives size 300, x 50 and y 0, so the middle 300x300 square is kept.
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The square is painted through a shader by drawCircle, so only pixels inside the circle
        // of radius size/2 are drawn; the corners are left unpainted.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
