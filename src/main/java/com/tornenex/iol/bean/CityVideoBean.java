/*
 * Serializable record for one video: video_id, video_url and video_cover, avatar and nickname,
 * title, share text fields and several interaction values. Most fields are read-only, but
 * is_attention, is_love, love_num, comment_num and share_num have setters, so callers can update
 * those after the object is created. Counts are kept as strings, so incrementing love_num means
 * parsing the text, adding one and writing the new text back.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;

/**
 * Java serialization can write instances because every field is a String; no serialVersionUID is
 * declared, so the computed default applies.
 */
public class CityVideoBean implements Serializable {
    private String video_id;
    private String share_title;
    private String share_sub_title;
    private String share_domain;
    private String share_logo;
    private String is_attention;
    private String is_love;
    private String love_num;
    private String comment_num;
    /**
     * Read through get_request_id(), whose name keeps the leading underscore.
     */
    private String _request_id;
    private String user_type;
    private String uid;
    private String video_url;
    private String video_cover;
    private String avatar;
    private String nickname;
    private String title;
    private String share_num;

    public String getVideo_id() {
        return video_id;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_sub_title() {
        return share_sub_title;
    }

    public String getShare_domain() {
        return share_domain;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String getIs_love() {
        return is_love;
    }

    public void setIs_love(String is_love) {
        this.is_love = is_love;
    }

    public String getLove_num() {
        return love_num;
    }

    public void setLove_num(String love_num) {
        this.love_num = love_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String get_request_id() {
        return _request_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getUid() {
        return uid;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }
}
