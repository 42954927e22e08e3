/*
 * Holds one entry's id, _request_id, avatar, nickname, content, create_time, a likesnumber string
 * and an is_comment boolean. Only likesnumber and is_comment have setters. is_comment is a
 * primitive boolean, so it defaults to false rather than null, while likesnumber stays null until
 * it is set.
 */
package com.tornenex.iol.bean;

public class CommentBean {
    private String likesnumber;
    private boolean is_comment;
    private String id;
    private String _request_id;
    private String avatar;
    private String nickname;
    private String content;
    private String create_time;

    public String getLikesnumber() {
        return likesnumber;
    }

    public void setLikesnumber(String likesnumber) {
        this.likesnumber = likesnumber;
    }

    public boolean isIs_comment() {
        return is_comment;
    }

    public void setIs_comment(boolean is_comment) {
        this.is_comment = is_comment;
    }

    public String getId() {
        return id;
    }

    public String get_request_id() {
        return _request_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }
}
