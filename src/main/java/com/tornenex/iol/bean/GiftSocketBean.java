/*
 * Wraps a DataBean holding gift_id and repeat_num strings; getData() may be null, so check it
 * before reading either value.
 */
package com.tornenex.iol.bean;

public class GiftSocketBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gift_id;
        private String repeat_num;

        public String getGift_id() {
            return gift_id;
        }

        public String getRepeat_num() {
            return repeat_num;
        }
    }
}
