/*
 * Holds a coupon's expire, coupon_id and note as read-only strings; nothing in the class assigns
 * them, so each reads null until set from outside.
 */
package com.tornenex.iol.bean;

public class RechargeCouponBean {
    private String expire;
    private String coupon_id;
    private String note;

    public String getExpire() {
        return expire;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getNote() {
        return note;
    }
}
