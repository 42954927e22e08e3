/*
 * Holds one url string, returned unchanged by its getter.
 */
package com.tornenex.iol.bean;

public class WeChatPayResultBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
