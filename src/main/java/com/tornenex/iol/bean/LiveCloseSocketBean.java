/*
 * Carries one note string with a getter and no setter.
 */
package com.tornenex.iol.bean;

public class LiveCloseSocketBean {
    private String note;

    public String getNote() {
        return note;
    }
}
