/*
 * One tile of the photo grid: itemType 1 marks the add tile for PhotoRvAdapter and any other value
 * a picture at image_url; itemType is 0 until set.
 */
package com.tornenex.majiabao.common.bean;

public class PhotoItemBean {
    private int itemType;
    private String image_url;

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
}
