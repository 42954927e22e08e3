/*
 * Holds avatar, coin and nickname as read-only strings; coin needs parsing before numeric use.
 */
package com.tornenex.iol.bean;

public class RankBean {
    private String avatar;
    private String coin;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getCoin() {
        return coin;
    }

    public String getNickname() {
        return nickname;
    }
}
