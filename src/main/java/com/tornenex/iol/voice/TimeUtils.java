package com.tornenex.iol.voice;

import java.util.Locale;

public class TimeUtils {

    /**
     * Recording time for the voice popup: 65000 ms gives "01:05".
     */
    public static String long2String(long time) {
        long seconds = time / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
