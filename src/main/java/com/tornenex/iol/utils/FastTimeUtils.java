package com.tornenex.iol.utils;

/**
 * Tells a repeat that comes within a second of the last call.
 */
public class FastTimeUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastTime;

    public static synchronized boolean isFastTime() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastTime < MIN_INTERVAL;
        lastTime = now;
        return fast;
    }
}
