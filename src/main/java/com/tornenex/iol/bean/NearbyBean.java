/*
 * Holds uid, id, request id, nickname, sex, age, avatar and city as read-only text, plus an
 * is_chat string.
 */
package com.tornenex.iol.bean;

public class NearbyBean {
    private String is_chat;
    private String uid;
    private String nickname;
    private String _request_id;
    private String id;
    private String sex;
    private String age;
    private String avatar;
    private String city;

    public String getIs_chat() {
        return is_chat;
    }

    /**
     * is_chat is the only settable value, so a caller can change it in place once the entry exists
     * while the others stay as received.
     */
    public void setIs_chat(String is_chat) {
        this.is_chat = is_chat;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String get_request_id() {
        return _request_id;
    }

    public String getId() {
        return id;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }
}
