/*
 * Holds one url string that has a setter, so it can be changed after the object is created.
 */
package com.tornenex.iol.bean;

public class BigPicBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
