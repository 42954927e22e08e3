/*
 * Keeps one shared frame count and start time for every caller, logging frames per second under
 * the given tag each time a second has passed.
 */
package cn.tornenex.login;

import android.util.Log;

/**
 * Counts the frames drawn and logs the rate once a second.
 */
public class FrameTracer {
    private static long sStart;
    private static int sFrames;

    public static void trace(String tag) {
        long now = System.currentTimeMillis();
        if (sStart == 0) {
            sStart = now;
        }
        sFrames++;
        if (now - sStart >= 1000) {
            // E.g. 45 frames over 1500 ms logs 45 * 1000 / 1500 = 30.
            Log.d(tag, "fps " + sFrames * 1000 / (now - sStart));
            sStart = now;
            sFrames = 0;
        }
    }

    public static void stop() {
        sStart = 0;
        sFrames = 0;
    }
}
