/*
 * Pairs a wx string with a coin amount kept as text.
 */
package com.tornenex.iol.bean;

public class WechatBuyBean {
    private String wx;
    private String coin;

    public String getWx() {
        return wx;
    }

    public String getCoin() {
        return coin;
    }
}
