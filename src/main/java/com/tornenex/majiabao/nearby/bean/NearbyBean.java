/*
 * One nearby user: uid, avatar, nickname, sex, age and distance as display strings, plus
 * _request_id and the viewer's follow flag. Only is_attention has a setter, which RecommendAdapter
 * uses to flip the follow icon; age and distance are shown exactly as the strings hold them.
 */
package com.tornenex.majiabao.nearby.bean;

public class NearbyBean {
    private String uid;
    private String is_attention;
    private String _request_id;
    private String nickname;
    private String avatar;
    private String sex;
    private String age;
    private String distance;

    public String getUid() {
        return uid;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public String get_request_id() {
        return _request_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }
}
