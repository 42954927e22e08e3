package com.tornenex.iol.utils;

/**
 * The span between two times in milliseconds as text.
 */
public class TimeCurrentUtlis {

    /** e.g. 1天2小时3分 for 93780000 ms. */
    public static String getDistanceTime(long time1, long time2) {
        long diff = Math.abs(time2 - time1) / 1000;
        long day = diff / 86400;
        long hour = diff % 86400 / 3600;
        long min = diff % 3600 / 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + min + "分";
        }
        if (hour > 0) {
            return hour + "小时" + min + "分";
        }
        return min + "分";
    }
}
