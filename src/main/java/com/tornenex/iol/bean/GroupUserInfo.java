/*
 * Serializable member record of eleven strings. Many have setters, so callers can build or edit a
 * record locally. uid, is_inroom, member_type, member_nickname and avatar can be both written and
 * read, room_id, text_signature, age and level can only be written, and sex and nickname can only
 * be read. Every field is a String, so Java serialization can write instances; no serialVersionUID
 * is declared, so the computed default applies.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;

public class GroupUserInfo implements Serializable {
    private String uid;
    private String sex;
    private String is_inroom;
    private String member_type;
    private String member_nickname;
    private String nickname;
    private String room_id;
    private String avatar;
    private String text_signature;
    private String age;
    private String level;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSex() {
        return sex;
    }

    public String getIs_inroom() {
        return is_inroom;
    }

    public void setIs_inroom(String is_inroom) {
        this.is_inroom = is_inroom;
    }

    public String getMember_type() {
        return member_type;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public String getMember_nickname() {
        return member_nickname;
    }

    public void setMember_nickname(String member_nickname) {
        this.member_nickname = member_nickname;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * room_id, text_signature, age and level have no getters, so values set on them are not
     * readable through this class, though serialization still writes them.
     */
    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setText_signature(String text_signature) {
        this.text_signature = text_signature;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
