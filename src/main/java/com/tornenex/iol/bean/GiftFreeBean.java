/*
 * Read-only gift_id, gift_name, gift_icon and gift_num strings; gift_num is text, so a caller
 * parses it before counting.
 */
package com.tornenex.iol.bean;

public class GiftFreeBean {
    private String gift_icon;
    private String gift_name;
    private String gift_num;
    private String gift_id;

    public String getGift_icon() {
        return gift_icon;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGift_id() {
        return gift_id;
    }
}
