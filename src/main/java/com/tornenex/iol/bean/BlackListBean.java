/*
 * Read-only id, avatar and nickname strings for one entry; no method assigns them, so unset fields
 * read null.
 */
package com.tornenex.iol.bean;

public class BlackListBean {
    private String id;
    private String avatar;
    private String nickname;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
