/*
 * Read-only record of eight strings: commission, points, note, nickname, uid, avatar, page_cover
 * and total_time. No method in the class sets a field, so any value left unpopulated reads as
 * null. Number-like values such as points and total_time stay text, and a caller must parse them
 * before doing arithmetic.
 */
package com.tornenex.iol.bean;

public class AnchorRevenueBean {
    private String commission;
    private String points;
    private String note;
    private String nickname;
    private String uid;
    private String avatar;
    private String page_cover;
    private String total_time;

    public String getCommission() {
        return commission;
    }

    public String getPoints() {
        return points;
    }

    public String getNote() {
        return note;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getTotal_time() {
        return total_time;
    }
}
