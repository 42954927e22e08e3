/*
 * Cancellation payload of a match confirmation, carrying only a note inside its DataBean.
 */
package com.tornenex.iol.bean.socket_bean;

public class MatchConfirmCancelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String note;

        public String getNote() {
            return note;
        }
    }
}
