/*
 * Carries one url string; nothing in the class sets it, so new instances return null.
 */
package com.tornenex.iol.bean;

public class AliPayResultBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
