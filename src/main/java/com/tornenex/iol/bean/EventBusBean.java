/*
 * Pairs a message string with a payload of any type T, both settable, so one class can carry
 * payloads of different types alongside a text tag.
 */
package com.tornenex.iol.bean;

public class EventBusBean<T> {
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
