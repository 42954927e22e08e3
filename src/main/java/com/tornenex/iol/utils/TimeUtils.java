package com.tornenex.iol.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts, and the countdowns the home screen and the call screen share.
 */
public class TimeUtils {

    /** Remaining milliseconds of the first-charge countdown. */
    public static long signIn_coutTime;
    /** Remaining time of the red pack countdown; 0 means it can be claimed. */
    public static long redpack_coutTime;

    private static final TimeUtils instance = new TimeUtils();

    public static TimeUtils getInstance() {
        return instance;
    }

    /** Milliseconds as HH:mm:ss, e.g. 3723000 gives 01:02:03. */
    public static String formattime(long millis) {
        return instance.secondsToHMS((int) (millis / 1000));
    }

    public String secondsToHMS(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Now as yyyyMMddHHmmss, for file names. */
    public String getDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
