/*
 * Holds a list of entries, each with a request id, money, creation time and points, all kept as
 * text with getters only, so numeric and time values must be parsed by whoever reads them.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class InteExchargeBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String _request_id;
        private String money;
        private String create_time;
        private String points;

        public String get_request_id() {
            return _request_id;
        }

        public String getMoney() {
            return money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPoints() {
            return points;
        }
    }
}
