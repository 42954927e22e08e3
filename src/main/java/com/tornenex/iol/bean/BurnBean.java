/*
 * Holds a coin and burn_time pair as strings, both read-only.
 */
package com.tornenex.iol.bean;

public class BurnBean {
    private String coin;
    private String burn_time;

    public String getCoin() {
        return coin;
    }

    public String getBurn_time() {
        return burn_time;
    }
}
