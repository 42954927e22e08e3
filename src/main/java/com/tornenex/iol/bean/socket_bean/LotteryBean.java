/*
 * The outer type is empty; only the nested DataBean holds data, a single url.
 */
package com.tornenex.iol.bean.socket_bean;

public class LotteryBean {

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
