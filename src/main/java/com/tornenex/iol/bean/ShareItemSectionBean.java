package com.tornenex.iol.bean;

// list row of the share detail: a date header ("date,amount") or an item
public class ShareItemSectionBean {
    public boolean isHeader;
    public String header;
    public ShareitemBean t;

    public ShareItemSectionBean(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public ShareItemSectionBean(ShareitemBean t) {
        this.t = t;
    }
}
