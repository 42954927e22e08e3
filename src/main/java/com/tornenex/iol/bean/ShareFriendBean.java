/*
 * Holds one url string, read through its getter and null until set from outside.
 */
package com.tornenex.iol.bean;

public class ShareFriendBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
