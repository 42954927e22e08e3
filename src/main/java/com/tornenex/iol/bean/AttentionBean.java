/*
 * Carries a fans_count value as text, exposed read-only.
 */
package com.tornenex.iol.bean;

public class AttentionBean {
    private String fans_count;

    public String getFans_count() {
        return fans_count;
    }
}
