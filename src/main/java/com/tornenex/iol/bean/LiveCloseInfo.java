/*
 * Groups an anchor uid, avatar and nickname, a client count and a time, all as text, with a nested
 * share block holding domain, title, subtitle and logo. getShare returns null when no share block
 * was filled, so a caller must check it before reading its fields; every value is read-only.
 */
package com.tornenex.iol.bean;

public class LiveCloseInfo {
    private String anchor_uid;
    private String avatar;
    private String nickname;
    private String client_count;
    private String time;
    private ShareBean share;

    public String getAnchor_uid() {
        return anchor_uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getClient_count() {
        return client_count;
    }

    public String getTime() {
        return time;
    }

    public ShareBean getShare() {
        return share;
    }

    public static class ShareBean {
        private String domain;
        private String title;
        private String sub_title;
        private String logo;

        public String getDomain() {
            return domain;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getLogo() {
            return logo;
        }
    }
}
