/*
 * Wraps a data object with one status string; getData returns null until data is filled.
 */
package com.tornenex.iol.bean;

public class MaskingDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
