/*
 * Nests three levels: pushData holds a type string and a data object, which holds fromUser; each
 * getter returns null if its level was not filled, so callers must check each step before reading
 * fromUser.
 */
package com.tornenex.iol.bean;

public class PushMessage {
    private PushDataBean pushData;

    public PushDataBean getPushData() {
        return pushData;
    }

    public static class PushDataBean {
        private String type;
        private DataBean data;

        public String getType() {
            return type;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private UserBaseBean fromUser;

            public UserBaseBean getFromUser() {
                return fromUser;
            }
        }
    }
}
