/*
 * Holds one account record as strings: a request id, a title, a creation time and a coin amount,
 * each exposed only through a getter.
 */
package com.tornenex.iol.bean;

public class AccounDetailVo {
    private String requestId;
    private String title;
    private String create_time;
    private String coin;

    public String getRequestId() {
        return requestId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCoin() {
        return coin;
    }
}
