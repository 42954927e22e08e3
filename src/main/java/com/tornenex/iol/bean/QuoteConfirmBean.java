/*
 * Carries one note string, read-only through its getter.
 */
package com.tornenex.iol.bean;

public class QuoteConfirmBean {
    private String note;

    public String getNote() {
        return note;
    }
}
