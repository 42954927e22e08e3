/*
 * Wraps a code and msg string around a ListBean<T> payload, passing the type parameter T straight
 * through to ListBean.
 */
package com.tornenex.iol.bean;

public class BaseListBean<T> {
    private String code;
    private ListBean<T> data;
    private String msg;

    public String getCode() {
        return code;
    }

    public ListBean<T> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
