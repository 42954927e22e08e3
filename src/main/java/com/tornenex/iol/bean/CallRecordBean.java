/*
 * Read-only row of thirteen strings: two identifiers, id and uid, plus avatar, nickname,
 * createTime, call_type, onlineStatus, text_signature and profile values such as age, sex,
 * distance, level and intimacy. Every value, including number-like ones like age, distance and
 * intimacy, is text that a caller must parse before comparing or sorting, and any value the class
 * never received is null.
 */
package com.tornenex.iol.bean;

/**
 * Field names mix camelCase (createTime, onlineStatus) and snake_case (call_type, text_signature);
 * each getter follows its field's own spelling, so renaming a field changes its getter name too.
 */
public class CallRecordBean {
    private String uid;
    private String avatar;
    private String createTime;
    private String call_type;
    private String nickname;
    private String distance;
    private String age;
    private String sex;
    private String onlineStatus;
    private String text_signature;
    private String level;
    private String intimacy;
    private String id;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCall_type() {
        return call_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDistance() {
        return distance;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getLevel() {
        return level;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getId() {
        return id;
    }
}
