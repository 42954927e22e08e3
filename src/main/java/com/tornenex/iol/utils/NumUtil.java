/*
 * Formats counts for display and copies text to the clipboard with a confirming toast.
 */
package com.tornenex.iol.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.math.BigDecimal;

/**
 * Number texts and the clipboard.
 */
public class NumUtil {

    /** Counts from 10000 up in 万 with one decimal: 123456 gives "12.3万". */
    public static String getTenThousandOfANumber(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // ROUND_DOWN cuts off instead of rounding: 129999 divided by 10000 at scale 1 gives 12.9,
        // not 13.0.
        return new BigDecimal(num).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).toPlainString() + "万";
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showToast(context, "已复制到剪贴板");
    }
}
