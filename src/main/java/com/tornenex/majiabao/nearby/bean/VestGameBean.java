/*
 * A player entry with uid, avatar, nickname and win count, all read-only strings with getters
 * only.
 */
package com.tornenex.majiabao.nearby.bean;

public class VestGameBean {
    private String uid;
    private String avatar;
    private String nickname;
    private String win_count;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getWin_count() {
        return win_count;
    }
}
