/*
 * Wraps a data object holding one message string; getData is null if the data object was never
 * filled.
 */
package com.tornenex.iol.bean;

public class LiveCloseTipsSocketBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
