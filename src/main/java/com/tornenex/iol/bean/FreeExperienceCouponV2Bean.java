/*
 * Flat form of one coupon entry with the same _request_id, title and end_time fields as
 * FreeExperienceCouponBean.CouponInfo.
 */
package com.tornenex.iol.bean;

public class FreeExperienceCouponV2Bean {
    private String _request_id;
    private String title;
    private String end_time;

    public String get_request_id() {
        return _request_id;
    }

    public String getTitle() {
        return title;
    }

    public String getEnd_time() {
        return end_time;
    }
}
