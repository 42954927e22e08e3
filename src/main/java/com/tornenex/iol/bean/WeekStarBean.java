/*
 * Holds one toUid string, null until assigned outside this class.
 */
package com.tornenex.iol.bean;

public class WeekStarBean {
    private String toUid;

    public String getToUid() {
        return toUid;
    }
}
