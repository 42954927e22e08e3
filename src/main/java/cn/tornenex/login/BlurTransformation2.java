/*
 * Glide transformation that draws the source, shrunk by mSampling, onto a pooled ARGB bitmap and
 * then applies a separable box blur. A horizontal pass is followed by a vertical pass, and each
 * pass averages every channel over up to 2*radius+1 neighbours, clamped at the edges. outWidth and
 * outHeight are not used, so the result is the source size divided by the sampling. The disk cache
 * key includes both the radius and the sampling.
 */
package cn.tornenex.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that blurs the image: scaled down by sampling, then a box blur of the
 * given radius.
 */
public class BlurTransformation2 extends BitmapTransformation {
    private final int mRadius;
    private final int mSampling;

    public BlurTransformation2(Context context, int radius) {
        this(context, radius, 1);
    }

    public BlurTransformation2(Context context, int radius, int sampling) {
        mRadius = radius;
        mSampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1: a 1000x600 source with sampling 4 gives 250x150, and
        // a 3-pixel side gives 1.
        int w = Math.max(1, toTransform.getWidth() / mSampling);
        int h = Math.max(1, toTransform.getHeight() / mSampling);
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap, and the
        // filter flag smooths the downscale.
        canvas.scale(1f / mSampling, 1f / mSampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        // Two passes of a box blur: rows into out, then columns back into in.
        box(in, out, w, h, 1, w);
        // In this pass each column is a line: each of the w lines starts at x (lineStep 1) and
        // walks h pixels with step w, reading the row-blurred pixels and writing back into in.
        box(out, in, h, w, w, 1);
        bitmap.setPixels(in, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Runs one one-dimensional pass: line l starts at index l*lineStep, and pixel i of that line
     * is at base + i*step.
     */
    private void box(int[] src, int[] dst, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at both ends, and n counts only the pixels actually
                // summed, so edge pixels average fewer neighbours; with radius 2 at i=0, k runs
                // from 0 to 2 and n is 3.
                for (int k = Math.max(0, i - mRadius); k <= Math.min(len - 1, i + mRadius); k++, n++) {
                    int c = src[base + k * step];
                    // The unsigned shift keeps alpha in the range 0 to 255; a signed shift would
                    // turn alpha values above 127 negative.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Each channel mean is truncated: red values 10, 20 and 31 give 61/3 = 20.
                dst[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("blur" + mRadius + "_" + mSampling).getBytes());
    }
}
