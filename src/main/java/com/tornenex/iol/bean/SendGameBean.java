/*
 * Read-only holder of five strings: log_id, type, content, rule and coin. Coin is text, so any
 * arithmetic on it needs parsing and a null check first.
 */
package com.tornenex.iol.bean;

public class SendGameBean {
    private String log_id;
    private String type;
    private String content;
    private String rule;
    private String coin;

    public String getLog_id() {
        return log_id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getRule() {
        return rule;
    }

    public String getCoin() {
        return coin;
    }
}
