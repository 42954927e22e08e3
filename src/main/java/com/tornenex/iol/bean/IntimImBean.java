/*
 * Holds a title and a differ text together with two lists: equity entries that each give an icon,
 * title and content, and lever entries that each give a name, a schedule and an isLeverCheck
 * value. Only the lever entries can change after filling, through the isLeverCheck and schedule
 * setters; everything else is read-only.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class IntimImBean {
    private List<EquityListBean> equityList;
    private String differ;
    private List<LeverListBean> lever_list;
    private String title;

    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    public String getDiffer() {
        return differ;
    }

    public List<LeverListBean> getLever_list() {
        return lever_list;
    }

    public String getTitle() {
        return title;
    }

    public static class EquityListBean {
        private String icon;
        private String title;
        private String content;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class LeverListBean {
        /**
         * Held as a String, not a boolean, so callers compare its text rather than test it
         * directly.
         */
        private String isLeverCheck;
        private String schedule;
        private String name;

        public String getIsLeverCheck() {
            return isLeverCheck;
        }

        public void setIsLeverCheck(String isLeverCheck) {
            this.isLeverCheck = isLeverCheck;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getName() {
            return name;
        }
    }
}
