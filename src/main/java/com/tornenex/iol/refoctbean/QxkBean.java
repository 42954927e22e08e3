/*
 * Holds one text content value, read through its getter.
 */
package com.tornenex.iol.refoctbean;

public class QxkBean {
    private String content;

    public String getContent() {
        return content;
    }
}
