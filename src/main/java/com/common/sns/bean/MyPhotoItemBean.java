/*
 * Serializable holder for one photo entry: its image link, status strings, owner uid, signature
 * text, like and comment counts, and whether the user liked it. Counts and the like flag are kept
 * as strings, so callers must parse them before any arithmetic. itemType and select are plain
 * fields set by the code that shows the entry.
 */
package com.common.sns.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole entry be put into an Intent or Bundle as an extra.
 */
public class MyPhotoItemBean implements Serializable {
    private String image_url;
    private String album_status;
    private int itemType;
    /**
     * select starts as false, so a new entry is shown unselected until setSelect(true) is called.
     */
    private boolean select;
    private String checkStatus;
    private String id;
    private String _request_id;
    private String lock_status;
    private String text_signature;
    private String uid;
    /**
     * loveNum and commentNum are strings, so raising a count means parsing the string, adding and
     * writing it back as a string.
     */
    private String loveNum;
    private String commentNum;
    private String isLove;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getAlbum_status() {
        return album_status;
    }

    public void setAlbum_status(String album_status) {
        this.album_status = album_status;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    public String getLock_status() {
        return lock_status;
    }

    public String getText_signature() {
        return text_signature;
    }

    public void setText_signature(String text_signature) {
        this.text_signature = text_signature;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getIsLove() {
        return isLove;
    }

    public void setIsLove(String isLove) {
        this.isLove = isLove;
    }
}
