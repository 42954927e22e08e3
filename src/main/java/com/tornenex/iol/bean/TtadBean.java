/*
 * Wraps an InfoBean with icon and order_no strings; getInfo returns null until set, so check it
 * before reading the order number.
 */
package com.tornenex.iol.bean;

public class TtadBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String icon;
        private String order_no;

        public String getIcon() {
            return icon;
        }

        public String getOrder_no() {
            return order_no;
        }
    }
}
