/*
 * Socket payload naming a picture by id with a status string; both values sit in the nested
 * DataBean.
 */
package com.tornenex.iol.bean.socket_bean;

public class PictureBurnSocketBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String status;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }
    }
}
