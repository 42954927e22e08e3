/*
 * Read-only set of eight strings: avatar, nickname, gift_name, gift_icon, gift_num, repeat_num,
 * lucky_type and gift_times. Counts such as gift_num, repeat_num and gift_times are text, so any
 * arithmetic needs parsing first, and a missing value is null.
 */
package com.tornenex.iol.bean;

public class GameGiftSocketBean {
    private String avatar;
    private String nickname;
    private String gift_name;
    private String gift_num;
    private String repeat_num;
    private String gift_icon;
    private String lucky_type;
    private String gift_times;

    public String getAvatar() {
        return avatar;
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

    public String getRepeat_num() {
        return repeat_num;
    }

    public String getGift_icon() {
        return gift_icon;
    }

    public String getLucky_type() {
        return lucky_type;
    }

    public String getGift_times() {
        return gift_times;
    }
}
