// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.ScreenUtils): the screen's size.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

    /** The full screen height in px. */
    public static int getScreenHeight() {
        Point size = new Point();
        ((WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.y;
    }
}
