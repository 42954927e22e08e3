/*
 * Holds sixteen read-only string settings: title, sub_title, domain and logo; invite_type; poster
 * background, title and subtitle; share_rule; invite and anchor-invite ratios with their
 * descriptions and note; and a withdraw limit with its description. Every field is private with
 * only a getter, and no constructor sets them, so each getter returns null until the object is
 * filled from outside.
 */
package com.tornenex.iol.bean;

public class ShareConfigBean {
    private String title;
    private String sub_title;
    private String domain;
    private String logo;
    private String invite_type;
    private String poster_bg;
    private String poster_subtitle;
    private String poster_title;
    private String share_rule;
    /**
     * The ratio is kept as text, so a value such as "0.1" must be parsed before use, and a null or
     * non-numeric string is left for the caller to handle.
     */
    private String invite_ratio;
    private String invite_ratio_desc;
    private String invite_anchor_ratio;
    private String invite_anchor_ratio_desc;
    private String invite_anchor_ratio_note;
    /**
     * withdraw_limit is also a string; compare it only after parsing, since as text "100" sorts
     * before "20".
     */
    private String withdraw_limit;
    private String withdraw_limit_desc;

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getDomain() {
        return domain;
    }

    public String getLogo() {
        return logo;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public String getPoster_bg() {
        return poster_bg;
    }

    public String getPoster_subtitle() {
        return poster_subtitle;
    }

    public String getPoster_title() {
        return poster_title;
    }

    public String getShare_rule() {
        return share_rule;
    }

    public String getInvite_ratio() {
        return invite_ratio;
    }

    public String getInvite_ratio_desc() {
        return invite_ratio_desc;
    }

    public String getInvite_anchor_ratio() {
        return invite_anchor_ratio;
    }

    public String getInvite_anchor_ratio_desc() {
        return invite_anchor_ratio_desc;
    }

    public String getInvite_anchor_ratio_note() {
        return invite_anchor_ratio_note;
    }

    public String getWithdraw_limit() {
        return withdraw_limit;
    }

    public String getWithdraw_limit_desc() {
        return withdraw_limit_desc;
    }
}
