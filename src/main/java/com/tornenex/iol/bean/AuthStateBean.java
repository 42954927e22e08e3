/*
 * Carries one status string read-only; callers compare its text, not a number.
 */
package com.tornenex.iol.bean;

public class AuthStateBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
