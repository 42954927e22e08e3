/*
 * Holds a list of items, each with one content string, and a can_off string; getList returns the
 * stored list, not a copy.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class NoticeBean {
    private List<ItemBean> list;
    private String can_off;

    public List<ItemBean> getList() {
        return list;
    }

    public String getCan_off() {
        return can_off;
    }

    public static class ItemBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
