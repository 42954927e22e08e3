/*
 * Holds thirteen strings for one banner item: type, id, uid, imageUrl, videoUrl, videoTime,
 * text_signature, loveNum, commentNum, isLove, and status values for video, album and check.
 */
package com.tornenex.iol.bean;

public class UserBannerBean {
    private String type;
    /**
     * The status fields and isLove are strings, not booleans, so checks compare text and must
     * handle null first.
     */
    private String videoStatus;
    private String id;
    private String albumStatus;
    private String imageUrl;
    private String text_signature;
    private String checkStatus;
    private String uid;
    /**
     * loveNum and commentNum are text; parse them before incrementing, since "9" + 1 gives "91".
     */
    private String loveNum;
    private String commentNum;
    private String isLove;
    private String videoUrl;
    private String videoTime;

    public String getType() {
        return type;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public String getId() {
        return id;
    }

    public String getAlbumStatus() {
        return albumStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getUid() {
        return uid;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getIsLove() {
        return isLove;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }
}
