/*
 * Holds a coin string, a wxpayReferer string and a list of ListBean options. Each option carries
 * read-only id, money and coin values plus a mutable checked flag that defaults to false.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class ChargePackageBean {
    private String coin;
    private String wxpayReferer;
    private List<ListBean> list;

    public String getCoin() {
        return coin;
    }

    public String getWxpayReferer() {
        return wxpayReferer;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The only writable state in this file. Nothing here keeps just one option checked, so a
         * caller that wants a single selection must clear the others itself.
         */
        private boolean checked;
        private String id;
        private String money;
        private String coin;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getCoin() {
            return coin;
        }
    }
}
