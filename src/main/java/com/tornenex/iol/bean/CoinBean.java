/*
 * Carries one coin value as a string, read-only.
 */
package com.tornenex.iol.bean;

public class CoinBean {
    private String coin;

    public String getCoin() {
        return coin;
    }
}
