package cn.tornenex.login;

import android.widget.TextView;

/**
 * Sets an image beside a text.
 */
public class TextDrawableUtil {

    /**
     * Left of the text.
     */
    public static void setIcon(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Above the text.
     */
    public static void setTopDrawable(TextView textView, int resId) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
