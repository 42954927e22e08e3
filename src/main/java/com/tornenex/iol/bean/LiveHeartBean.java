/*
 * Holds status, total_time and surplus_time, all as strings, so callers must parse the times
 * before comparing them.
 */
package com.tornenex.iol.bean;

public class LiveHeartBean {
    private String status;
    private String total_time;
    private String surplus_time;

    public String getStatus() {
        return status;
    }

    public String getTotal_time() {
        return total_time;
    }

    public String getSurplus_time() {
        return surplus_time;
    }
}
