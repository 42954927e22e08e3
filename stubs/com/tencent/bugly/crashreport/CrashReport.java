/*
 * Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport): the served SDK reads /proc and native
 * libraries that don't exist under Robolectric, and installs a crash handler that ends the JVM on an uncaught exception
 * in any thread. Plain stand-in: nothing is collected or reported.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
