/*
 * Carries a data object plus fromUser and toUser users and a type string. The data object holds a
 * room id and room type, a token, wx_buy, wx_status and wx_coin values and two attention fields,
 * one named relation_attention_anchor and one relationAttention; all are strings and read-only.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;

/**
 * Serializable with its nested DataBean so a whole instance can be written with Java
 * serialization, which also requires the UserBaseBean objects to be serializable whenever they are
 * non-null.
 */
public class MatchSuccessInfo implements Serializable {
    private DataBean data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    private String type;

    public DataBean getData() {
        return data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public String getType() {
        return type;
    }

    public static class DataBean implements Serializable {
        private String roomId;
        private String wx_buy;
        private String wx_status;
        private String wx_coin;
        private String token;
        private String roomType;
        private String relation_attention_anchor;
        private String relationAttention;

        public String getRoomId() {
            return roomId;
        }

        public String getWx_buy() {
            return wx_buy;
        }

        public String getWx_status() {
            return wx_status;
        }

        public String getWx_coin() {
            return wx_coin;
        }

        public String getToken() {
            return token;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getRelation_attention_anchor() {
            return relation_attention_anchor;
        }

        public String getRelationAttention() {
            return relationAttention;
        }
    }
}
