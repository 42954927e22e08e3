/*
 * Carries a single avatar string, exposed read-only through its getter.
 */
package com.tornenex.iol.bean;

public class GuardListBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
