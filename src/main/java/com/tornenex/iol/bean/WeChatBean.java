/*
 * Holds unlock and lock tip notes, intimacy and show_intimacy values, a status, the wx value and a
 * title, all as strings. show_intimacy and status are text, so checks compare strings and must
 * expect null.
 */
package com.tornenex.iol.bean;

public class WeChatBean {
    private String unlock_note;
    private String locktip_note;
    private String intimacy;
    private String show_intimacy;
    private String status;
    private String wx;
    private String title;

    public String getUnlock_note() {
        return unlock_note;
    }

    public String getLocktip_note() {
        return locktip_note;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getShow_intimacy() {
        return show_intimacy;
    }

    public String getStatus() {
        return status;
    }

    public String getWx() {
        return wx;
    }

    public String getTitle() {
        return title;
    }
}
