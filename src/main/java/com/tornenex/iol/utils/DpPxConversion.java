/*
 * Converts between dp and screen pixels using the context's display density, through one shared
 * instance.
 */
package com.tornenex.iol.utils;

import android.content.Context;

/**
 * dp/px conversion by the display density, rounded to the nearest pixel.
 */
public class DpPxConversion {

    private static final DpPxConversion instance = new DpPxConversion();

    public static DpPxConversion getInstance() {
        return instance;
    }

    public int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
