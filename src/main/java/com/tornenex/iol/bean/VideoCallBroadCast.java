/*
 * Holds sending and receiving users plus a DataBean with note, nickname, uid and avatar strings.
 * The DataBean's uid and nickname are stored apart from fromUser and toUser, so nothing here keeps
 * them in step.
 */
package com.tornenex.iol.bean;

public class VideoCallBroadCast {
    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    private DataBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String note;
        private String nickname;
        private String uid;
        private String avatar;

        public String getNote() {
            return note;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
