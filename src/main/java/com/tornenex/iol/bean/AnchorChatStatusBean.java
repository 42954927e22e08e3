/*
 * Exposes one contactStatus string read-only; the class itself never assigns it.
 */
package com.tornenex.iol.bean;

public class AnchorChatStatusBean {
    private String contactStatus;

    public String getContactStatus() {
        return contactStatus;
    }
}
