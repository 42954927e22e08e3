/*
 * Holds a total string alongside a list of CouponInfo entries, each with _request_id, title and
 * end_time. total is text and the class does not tie it to the list's size, so the two can differ.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class FreeExperienceCouponBean {
    private String total;
    private List<CouponInfo> list;

    public String getTotal() {
        return total;
    }

    public List<CouponInfo> getList() {
        return list;
    }

    public static class CouponInfo {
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
}
