/*
 * Read-only profile row with uid, member_id, avatar, nickname, text_signature, age and level, all
 * strings. uid and member_id are separate fields and no method assigns either, so an instance
 * lacking one reads null for it.
 */
package com.tornenex.iol.bean;

public class FansBean {
    private String uid;
    private String avatar;
    private String nickname;
    private String text_signature;
    private String age;
    private String level;
    private String member_id;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getAge() {
        return age;
    }

    public String getLevel() {
        return level;
    }

    public String getMember_id() {
        return member_id;
    }
}
