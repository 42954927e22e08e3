/*
 * Pairs a class_name with a show_incoming_calls flag held as a string, both read-only.
 */
package com.tornenex.iol.bean;

public class CallSystemBean {
    private String class_name;
    private String show_incoming_calls;

    public String getClass_name() {
        return class_name;
    }

    public String getShow_incoming_calls() {
        return show_incoming_calls;
    }
}
