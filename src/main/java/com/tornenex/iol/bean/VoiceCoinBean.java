/*
 * Holds one message_coin string, a name also found in UserInfoBean.
 */
package com.tornenex.iol.bean;

public class VoiceCoinBean {
    private String message_coin;

    public String getMessage_coin() {
        return message_coin;
    }
}
