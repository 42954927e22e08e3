/*
 * Wraps a DataBean with banned_status and banned_msg strings; getData returns null when unset, so
 * reading the status needs a null check first.
 */
package com.tornenex.iol.bean;

public class StopInputBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String banned_status;
        private String banned_msg;

        public String getBanned_status() {
            return banned_status;
        }

        public String getBanned_msg() {
            return banned_msg;
        }
    }
}
