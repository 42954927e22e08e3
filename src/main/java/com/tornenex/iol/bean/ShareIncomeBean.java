/*
 * Holds an invite count and today's and invite commission totals as strings, plus a list of
 * IncomeBean rows, each with a nickname, creation time and commission. The list getter returns the
 * stored reference itself, so it may be null, and changes made through it alter this object.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class ShareIncomeBean {
    private List<IncomeBean> list;
    private String invite_num;
    private String today_commission;
    private String invite_commission;

    public List<IncomeBean> getList() {
        return list;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public String getToday_commission() {
        return today_commission;
    }

    public String getInvite_commission() {
        return invite_commission;
    }

    public static class IncomeBean {
        private String nickname;
        private String create_time;
        private String commission;

        public String getNickname() {
            return nickname;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCommission() {
            return commission;
        }
    }
}
