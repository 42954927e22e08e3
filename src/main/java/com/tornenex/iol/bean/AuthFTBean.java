/*
 * Carries a single certifyId string, exposed only through its getter.
 */
package com.tornenex.iol.bean;

public class AuthFTBean {
    private String certifyId;

    public String getCertifyId() {
        return certifyId;
    }
}
