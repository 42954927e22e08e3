/*
 * Serializable holder for one video entry: the video link, its length, a cover image link, status
 * strings, owner uid, signature text, like and comment counts, and whether the user liked it.
 * Counts, length and flags are strings, so callers parse them before any arithmetic. itemType and
 * select are plain fields set by the code that shows the entry. Unlike the photo entry, the
 * request id is named requestId and the cover image is kept beside the video link.
 */
package com.common.sns.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets a whole entry be put into an Intent or Bundle as an extra.
 */
public class MyVideoItemBean implements Serializable {
    private String videoUrl;
    private String videoTime;
    private String id;
    private String imageUrl;
    private int itemType;
    /**
     * select starts as false, so a new entry is shown unselected until setSelect(true) is called.
     */
    private boolean select;
    private String videoStatus;
    private String checkStatus;
    private String requestId;
    private String text_signature;
    private String uid;
    /**
     * loveNum and commentNum are strings, so raising a count means parsing, adding and writing the
     * result back as a string.
     */
    private String loveNum;
    private String commentNum;
    private String isLove;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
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
