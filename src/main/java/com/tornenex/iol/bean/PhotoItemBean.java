/*
 * Holds image_url, cover_bg, id, checkStatus and album_status strings plus an int itemType; every
 * field has both getter and setter, so an instance can be created empty and filled entirely by the
 * caller.
 */
package com.tornenex.iol.bean;

public class PhotoItemBean {
    /**
     * Primitive int, so an item whose type was never set reads as 0.
     */
    private int itemType;
    private String image_url;
    private String cover_bg;
    private String id;
    private String checkStatus;
    private String album_status;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCover_bg() {
        return cover_bg;
    }

    public void setCover_bg(String cover_bg) {
        this.cover_bg = cover_bg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getAlbum_status() {
        return album_status;
    }

    public void setAlbum_status(String album_status) {
        this.album_status = album_status;
    }
}
