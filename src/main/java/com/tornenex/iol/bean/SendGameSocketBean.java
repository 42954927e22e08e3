/*
 * Pairs a sending UserBaseBean with a SendGameBean payload; either may be null.
 */
package com.tornenex.iol.bean;

public class SendGameSocketBean {
    private UserBaseBean fromUser;
    private SendGameBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public SendGameBean getData() {
        return data;
    }
}
