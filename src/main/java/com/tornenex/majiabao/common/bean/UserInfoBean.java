/*
 * A user's profile as strings: avatar, nickname, fan and following counts, token, uid and
 * relation_attention, all read-only through getters. The counts stay strings, so code that does
 * arithmetic must parse them first.
 */
package com.tornenex.majiabao.common.bean;

public class UserInfoBean {
    private String avatar;
    private String nickname;
    private String fans_count;
    private String attention_count;
    private String token;
    private String uid;
    private String relation_attention;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getRelation_attention() {
        return relation_attention;
    }
}
