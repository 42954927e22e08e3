/*
 * Glide transformation that rounds the corners of loaded bitmaps. The radius is set at
 * construction and converted from dp to pixels by screen density. The pixel radius is also part of
 * the disk cache key, so results with different radii are cached apart.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transform that rounds the picture's corners; the radius is given in dp (4 dp by default).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int radius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        // Example: 4 dp at density 2.75 gives 11.0, truncated to 11 px.
        radius = (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the bitmap keeps its size and only its corners
        // change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key joins the class name and the pixel radius, for example "GlideRoundTransform11".
        messageDigest.update(("GlideRoundTransform" + radius).getBytes());
    }
}
