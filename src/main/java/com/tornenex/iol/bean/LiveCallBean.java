/*
 * Carries a fromUser, a toUser, a liveCall text and a nested data object with room type, call id,
 * applyWait, coin, anchor and user uids, a note with its note tag and a list of call tags. Every
 * field is read-only, and most values are strings, so numeric ones need parsing by the reader.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable together with its nested DataBean, so a whole instance can pass through Java
 * serialization, provided the UserBaseBean objects and the runtime list in call_tags are
 * serializable too; otherwise writing throws NotSerializableException.
 */
public class LiveCallBean implements Serializable {
    private UserBaseBean fromUser;
    private DataBean data;
    private UserBaseBean toUser;
    private String liveCall;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public String getLiveCall() {
        return liveCall;
    }

    public static class DataBean implements Serializable {
        private String roomType;
        private String callId;
        private String applyWait;
        private String coin;
        private String anchor_uid;
        private String user_uid;
        private String note;
        private String note_tag;
        private List<String> call_tags;

        public String getRoomType() {
            return roomType;
        }

        public String getCallId() {
            return callId;
        }

        public String getApplyWait() {
            return applyWait;
        }

        public String getCoin() {
            return coin;
        }

        public String getAnchor_uid() {
            return anchor_uid;
        }

        public String getUser_uid() {
            return user_uid;
        }

        public String getNote() {
            return note;
        }

        public String getNote_tag() {
            return note_tag;
        }

        public List<String> getCall_tags() {
            return call_tags;
        }
    }
}
