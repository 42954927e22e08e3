/*
 * Holds is_attention, nickname, fans_count, avatar and to_uid, all read-only strings; is_attention
 * and fans_count are text, so callers compare or parse them.
 */
package com.tornenex.iol.bean;

public class OpenCardBean {
    private String is_attention;
    private String nickname;
    private String fans_count;
    private String avatar;
    private String to_uid;

    public String getIs_attention() {
        return is_attention;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTo_uid() {
        return to_uid;
    }
}
