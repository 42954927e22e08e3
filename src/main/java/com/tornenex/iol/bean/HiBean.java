/*
 * Holds a list of entries with id, avatar and nickname strings, all read-only; getList returns the
 * stored list itself, so changes a caller makes to it are seen by every other holder.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class HiBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String avatar;
        private String nickname;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
