/*
 * A group member as inserted text: it is shown as "@nickname " and sent as "[@uid:nickname]",
 * drawn in a fixed blue.
 */
package com.tornenex.iol.ait.model;

import com.tornenex.iol.ait.InsertData;

// a group member picked after typing "@"
public class UserBean implements InsertData {
    private String uid;
    private String nickname;

    public UserBean(String uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }

    @Override
    public String showText() {
        // The trailing space ends the mention, so the nickname Amy shows as "@Amy ".
        return "@" + nickname + " ";
    }

    @Override
    public String uploadFormatText() {
        return "[@" + uid + ":" + nickname + "]";
    }

    @Override
    public int color() {
        return 0xFF3F8EF7;
    }
}
