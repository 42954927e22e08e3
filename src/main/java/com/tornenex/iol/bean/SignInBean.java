/*
 * Holds a remind_signin flag, a consecutive-day count as a string and a list of days; each day
 * holds a give_list of entries with icon, num and desc. Unlike most holders here, the day and
 * entry classes have setters for give_list, icon and num, so callers can replace a day's list or
 * edit an entry in place, while desc stays getter-only.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class SignInBean {
    private boolean remind_signin;
    private List<SignInDayBean> list;
    private String continuous_sign_day;

    public boolean isRemind_signin() {
        return remind_signin;
    }

    public List<SignInDayBean> getList() {
        return list;
    }

    /**
     * The streak is text; parse it before comparing, and expect null when it is unset.
     */
    public String getContinuous_sign_day() {
        return continuous_sign_day;
    }

    public static class SignInDayBean {
        private List<SignInDayBean.GiveList> give_list;

        public List<SignInDayBean.GiveList> getGive_list() {
            return give_list;
        }

        public void setGive_list(List<SignInDayBean.GiveList> give_list) {
            this.give_list = give_list;
        }

        public static class GiveList {
            private String icon;
            private String num;
            private String desc;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
