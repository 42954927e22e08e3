/*
 * Serializable summary of a user: sex, avatar, nickname, age, constellation, profession, hobby,
 * uid, member and user type, level, VIP and SVIP flags, banned_post and quality_anchor, all as
 * strings. SendGameSocketBean, UmengBean and VideoCallBroadCast use it for their user fields.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;

public class UserBaseBean implements Serializable {
    private String sex;
    private String avatar;
    private String nickname;
    private String age;
    private String constellation;
    private String profession;
    private String hobby;
    /**
     * uid is public while the other fields are private, so callers can read or overwrite it
     * directly as well as through getUid.
     */
    public String uid;
    private String member_type;
    private String banned_post;
    /**
     * is_vip and is_svip are strings, so a check compares text, and a null field means the value
     * was never set.
     */
    private String is_vip;
    private String level;
    private String is_svip;
    private String user_type;
    private String quality_anchor;

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getProfession() {
        return profession;
    }

    public String getHobby() {
        return hobby;
    }

    public String getUid() {
        return uid;
    }

    public String getMember_type() {
        return member_type;
    }

    public String getBanned_post() {
        return banned_post;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getLevel() {
        return level;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getQuality_anchor() {
        return quality_anchor;
    }
}
