/*
 * Holds isShow, title and describe as text; isShow is a String, so callers compare its text rather
 * than test a boolean.
 */
package com.tornenex.iol.bean;

public class MomentGuideBean {
    private String isShow;
    private String title;
    private String describe;

    public String getIsShow() {
        return isShow;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }
}
