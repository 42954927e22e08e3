/*
 * Holds six read-only strings about invitations: invite_num, share points and commission, today's
 * and yesterday's invites, and a daily invite total. All counts are text, so callers parse them
 * and handle null, which each getter returns until the field is set.
 */
package com.tornenex.iol.bean;

public class ShareInfoBean {
    private String invite_num;
    private String share_points;
    private String share_commission;
    private String today_invite;
    private String yesterday_invite;
    private String day_invite_total;

    public String getInvite_num() {
        return invite_num;
    }

    public String getShare_points() {
        return share_points;
    }

    public String getShare_commission() {
        return share_commission;
    }

    public String getToday_invite() {
        return today_invite;
    }

    public String getYesterday_invite() {
        return yesterday_invite;
    }

    public String getDay_invite_total() {
        return day_invite_total;
    }
}
