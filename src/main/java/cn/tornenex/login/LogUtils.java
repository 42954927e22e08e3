package cn.tornenex.login;

import android.util.Log;

/**
 * Debug log lines under one tag.
 */
public class LogUtils {

    public static void d(String msg) {
        Log.d("LogUtils", msg);
    }
}
