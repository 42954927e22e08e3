/*
 * Holds a list of point records, each with a date, request id, note, points value and creation
 * time as text.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class IntePointsBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String date;
        private String _request_id;
        private String note;
        private String points;
        private String create_time;

        public String getDate() {
            return date;
        }

        /**
         * date is the only settable record field, so a caller can fill or replace it after the
         * record exists while the other four stay read-only.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public String get_request_id() {
            return _request_id;
        }

        public String getNote() {
            return note;
        }

        public String getPoints() {
            return points;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
