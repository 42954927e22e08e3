/*
 * Renders a view into a bitmap of its current size and inserts it into the device's image store
 * under a time-stamped title.
 */
package com.tornenex.iol.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/**
 * Saves what a view shows to the photo gallery.
 */
public class ScreenshotUtil {

    public static void saveScreenshotFromView(View view, Context context) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "screenshot_" + System.currentTimeMillis(), null);
    }
}
