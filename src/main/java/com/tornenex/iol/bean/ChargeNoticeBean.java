package com.tornenex.iol.bean;

import java.util.List;

/**
 * Holds a list of lists, so ListBean entries are grouped into inner lists. Each ListBean carries a
 * nickname, desc and create_at string, all read-only.
 */
public class ChargeNoticeBean {
    /**
     * Two levels of nesting mean callers iterate the outer list and then each inner one; either
     * level may be null.
     */
    private List<List<ListBean>> list;

    public List<List<ListBean>> getList() {
        return list;
    }

    public static class ListBean {
        private String nickname;
        private String desc;
        private String create_at;

        public String getNickname() {
            return nickname;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
