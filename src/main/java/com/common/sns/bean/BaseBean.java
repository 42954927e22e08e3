/*
 * Generic server reply holding a code string, a message and a payload of type T.
 */
package com.common.sns.bean;

public class BaseBean<T> {
    private String code;
    private T data;
    private String msg;

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
