/*
 * Holds one withdraw record: requestId, title, creation time, the amount in num and a status text,
 * all strings. num must be parsed before any sum, because strings concatenate.
 */
package com.tornenex.iol.bean;

public class WithdrawDetailBean {
    private String requestId;
    private String title;
    private String create_time;
    private String num;
    private String status_text;

    public String getRequestId() {
        return requestId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNum() {
        return num;
    }

    public String getStatus_text() {
        return status_text;
    }
}
