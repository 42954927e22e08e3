/*
 * Carries one commission value as a string, exposed only through its getter.
 */
package com.tornenex.iol.bean;

public class CommissionBean {
    private String commission;

    public String getCommission() {
        return commission;
    }
}
