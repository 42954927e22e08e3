package com.tornenex.iol.utils;

/**
 * Masks part of a name or account number with stars.
 */
public class StringUtils {

    /** One star for each character in [start, end): "张三丰", 1, 2 gives "张*丰". */
    public static String getStarString(String content, int start, int end) {
        if (start < 0 || end > content.length() || start >= end) {
            return content;
        }
        StringBuilder stars = new StringBuilder();
        for (int i = start; i < end; i++) {
            stars.append('*');
        }
        return content.substring(0, start) + stars + content.substring(end);
    }

    /** Four stars for the whole of [start, end): "6222021234567890", 0, 12 gives "****7890". */
    public static String getStarString2(String content, int start, int end) {
        if (start < 0 || end > content.length() || start >= end) {
            return content;
        }
        return content.substring(0, start) + "****" + content.substring(end);
    }
}
