/*
 * Read-only snapshot of seventeen strings: member_num, room_name, room_avatar, member_type,
 * member_nickname, at_count, several banned and enabled settings, dont_disturb, and a notice with
 * notice_nickname, notice_avatar, notice_at and notice_member_type. Settings such as banned_post,
 * member_banned_post, banned_msg, enabled_voice, enabled_image and dont_disturb are strings rather
 * than booleans, so callers decide their meaning by comparing text. A null means the value was
 * absent. Counts like member_num and at_count also need parsing before arithmetic.
 */
package com.tornenex.iol.bean;

public class GroupInfo {
    private String member_num;
    private String room_name;
    /**
     * member_type and notice_member_type are separate fields and can hold different values; both
     * are compared as text.
     */
    private String member_type;
    private String banned_post;
    private String member_banned_post;
    private String banned_msg;
    private String at_count;
    private String enabled_voice;
    private String enabled_image;
    private String room_avatar;
    private String notice;
    private String member_nickname;
    private String notice_nickname;
    private String notice_avatar;
    private String notice_at;
    private String notice_member_type;
    private String dont_disturb;

    public String getMember_num() {
        return member_num;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getMember_type() {
        return member_type;
    }

    public String getBanned_post() {
        return banned_post;
    }

    public String getMember_banned_post() {
        return member_banned_post;
    }

    public String getBanned_msg() {
        return banned_msg;
    }

    public String getAt_count() {
        return at_count;
    }

    public String getEnabled_voice() {
        return enabled_voice;
    }

    public String getEnabled_image() {
        return enabled_image;
    }

    public String getRoom_avatar() {
        return room_avatar;
    }

    public String getNotice() {
        return notice;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public String getNotice_nickname() {
        return notice_nickname;
    }

    public String getNotice_avatar() {
        return notice_avatar;
    }

    public String getNotice_at() {
        return notice_at;
    }

    public String getNotice_member_type() {
        return notice_member_type;
    }

    public String getDont_disturb() {
        return dont_disturb;
    }
}
