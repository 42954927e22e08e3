/*
 * Holds a meetTime string and a list of ListBean entries, each giving uid, avatar, nickname, age
 * and text_signature as read-only strings. age is text, so numeric comparisons need parsing, and
 * the list itself may be null when absent.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class EncounterBean {
    private List<ListBean> list;
    private String meetTime;

    public List<ListBean> getList() {
        return list;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public static class ListBean {
        private String uid;
        private String avatar;
        private String nickname;
        private String age;
        private String text_signature;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAge() {
            return age;
        }

        public String getText_signature() {
            return text_signature;
        }
    }
}
