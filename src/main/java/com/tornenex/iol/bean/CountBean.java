/*
 * Holds share_num and love_count as strings but love_num as an int, which reads 0 rather than null
 * when unset.
 */
package com.tornenex.iol.bean;

public class CountBean {
    private String share_num;
    private int love_num;
    private String love_count;

    public String getShare_num() {
        return share_num;
    }

    public int getLove_num() {
        return love_num;
    }

    public String getLove_count() {
        return love_count;
    }
}
