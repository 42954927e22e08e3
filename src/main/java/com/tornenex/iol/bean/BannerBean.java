/*
 * Holds bannerType, url and image strings, each read-only; the class assigns none of them.
 */
package com.tornenex.iol.bean;

public class BannerBean {
    private String bannerType;
    private String url;
    private String image;

    public String getBannerType() {
        return bannerType;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
