/*
 * Read-only record of requestId, avatar, nickname, gift_name, gift_icon, gift_num and create_time,
 * all strings. The names mix camelCase requestId with snake_case for the rest, and each getter
 * follows its field's spelling exactly.
 */
package com.tornenex.iol.bean;

public class GiftReceivedBean {
    private String requestId;
    private String avatar;
    private String gift_icon;
    private String nickname;
    private String gift_name;
    private String gift_num;
    private String create_time;

    public String getRequestId() {
        return requestId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getCreate_time() {
        return create_time;
    }
}
