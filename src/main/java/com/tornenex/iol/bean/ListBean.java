/*
 * Generic list of T elements with an int total that defaults to 0.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class ListBean<T> {
    private List<T> list;
    private int total;

    public List<T> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
