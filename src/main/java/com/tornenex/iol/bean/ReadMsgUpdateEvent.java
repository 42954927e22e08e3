/*
 * Carries one uid; no constructor or setter assigns it, so it stays null unless set by reflection.
 */
package com.tornenex.iol.bean;

public class ReadMsgUpdateEvent {
    private String uid;

    public String getUid() {
        return uid;
    }
}
