/*
 * Two-level message holder: a type string and a DataBean carrying fromUser and toUser, a msg
 * string and a nested DataBeanX with its own msg. The outer and inner msg are separate fields, so
 * code must choose which one it reads.
 */
package com.tornenex.iol.bean;

public class UmengBean {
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
        private DataBeanX data;
        private UserBaseBean toUser;
        private String msg;

        public UserBaseBean getFromUser() {
            return fromUser;
        }

        public DataBeanX getData() {
            return data;
        }

        public UserBaseBean getToUser() {
            return toUser;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Innermost level; reaching its msg takes getData().getData().getMsg(), and each step can
         * be null.
         */
        public static class DataBeanX {
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
