/*
 * Single tip flag, kept as a String, so readers compare its text rather than a boolean.
 */
package com.tornenex.iol.bean.socket_bean;

public class ShowMsgCoinTipsBean {
    private String is_tip;

    public String getIs_tip() {
        return is_tip;
    }
}
