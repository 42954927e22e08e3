/*
 * Holds an avatar and a nickname, both read-only strings.
 */
package com.tornenex.iol.bean;

public class MyVisitorBean {
    private String avatar;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
