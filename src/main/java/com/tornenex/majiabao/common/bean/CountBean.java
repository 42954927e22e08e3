/*
 * Two like counts, love_num and love_count, each a string with a getter only.
 */
package com.tornenex.majiabao.common.bean;

public class CountBean {
    private String love_num;
    private String love_count;

    public String getLove_num() {
        return love_num;
    }

    public String getLove_count() {
        return love_count;
    }
}
