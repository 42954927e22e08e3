/*
 * One picture entry with id and url, plus a selection flag the screen can toggle.
 */
package com.tornenex.iol.bean.socket_bean;

public class OftenPicBean {
    /**
     * The only mutable field, false until setLongSelected changes it.
     */
    private boolean longSelected;
    private String id;
    private String url;

    public boolean isLongSelected() {
        return longSelected;
    }

    public void setLongSelected(boolean longSelected) {
        this.longSelected = longSelected;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
