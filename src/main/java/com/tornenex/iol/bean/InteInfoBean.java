/*
 * Combines three point totals held as text (today, yesterday and account) with a list of entries,
 * each pairing money and points strings with an id and a receive note. Every value is a String, so
 * callers must parse the totals before doing arithmetic on them, and a value that was never filled
 * reads as null.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class InteInfoBean {
    private String today_points;
    private String yesterday_points;
    private String account_points;
    private List<ListBean> list;

    public String getToday_points() {
        return today_points;
    }

    public String getYesterday_points() {
        return yesterday_points;
    }

    public String getAccount_points() {
        return account_points;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String money;
        private String points;
        private String id;
        private String receive_note;

        public String getMoney() {
            return money;
        }

        public String getPoints() {
            return points;
        }

        public String getId() {
            return id;
        }

        public String getReceive_note() {
            return receive_note;
        }
    }
}
