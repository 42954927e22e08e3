/*
 * Carries a push_url and room_id string pair, both read-only.
 */
package com.tornenex.iol.bean;

public class CreateBean {
    private String push_url;
    private String room_id;

    public String getPush_url() {
        return push_url;
    }

    public String getRoom_id() {
        return room_id;
    }
}
