/*
 * Holds one share record: creation date and time, request id, per-day points and commission,
 * avatar, nickname, and this entry's points and commission, all as strings. ShareItemSectionBean
 * wraps one of these as its item row, while header rows carry no ShareitemBean.
 */
package com.tornenex.iol.bean;

public class ShareitemBean {
    private String create_date;
    private String request_id;
    private String day_points;
    private String day_commssion;
    private String avatar;
    private String nickname;
    private String create_time;
    /**
     * Points and commission are text, so totals need parsing; as strings "5" + "10" gives "510".
     */
    private String points;
    private String commission;

    public String getCreate_date() {
        return create_date;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getDay_points() {
        return day_points;
    }

    public String getDay_commssion() {
        return day_commssion;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPoints() {
        return points;
    }

    public String getCommission() {
        return commission;
    }
}
