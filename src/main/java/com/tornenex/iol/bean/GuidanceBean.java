/*
 * Carries a single url string; it has no setter, so it is read-only.
 */
package com.tornenex.iol.bean;

public class GuidanceBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
