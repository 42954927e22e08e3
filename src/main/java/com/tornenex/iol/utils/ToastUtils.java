/*
 * Shows short toasts from a text or a string resource; showShortToast does the same as the text
 * form.
 */
package com.tornenex.iol.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a text or a string resource.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int is taken as a string resource id, not shown as a number, so an id that does not
     * exist makes makeText throw.
     */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg);
    }
}
