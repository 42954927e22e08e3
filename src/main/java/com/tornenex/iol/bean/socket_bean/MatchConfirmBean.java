/*
 * Match confirmation payload: the outer bean wraps one DataBean holding the confirmation id and
 * its match time.
 */
package com.tornenex.iol.bean.socket_bean;

public class MatchConfirmBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String confirm_id;
        /**
         * Kept as a String; any parsing into a time is left to the reader.
         */
        private String confirm_match_time;

        public String getConfirm_id() {
            return confirm_id;
        }

        public String getConfirm_match_time() {
            return confirm_match_time;
        }
    }
}
