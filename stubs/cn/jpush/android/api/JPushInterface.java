// Stand-in for the JPush (JiGuang push) SDK. Plain: no push service is reached, so no push message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
