package cn.tornenex.login;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Sizes the emoji in a text: each emoji between index and index + length (-1: to the end) is
 * drawn at emojiSize pixels, unless the system's own emoji size is wanted.
 */
public class TextSpanHelper {

    public static void applySpan(Context context, Spannable text, int emojiSize, int alignment, int textSize,
                                 int index, int length, boolean useSystemDefault) {
        if (useSystemDefault) {
            return;
        }
        int end = length < 0 ? text.length() : Math.min(text.length(), index + length);
        for (int i = index; i < end; ) {
            int codePoint = Character.codePointAt(text, i);
            int next = i + Character.charCount(codePoint);
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL) {
                text.setSpan(new AbsoluteSizeSpan(emojiSize), i, next, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = next;
        }
    }
}
