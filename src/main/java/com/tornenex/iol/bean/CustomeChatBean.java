/*
 * Combines a MessageInfo payload with fromUser and toUser values of type UserBaseBean. data and
 * fromUser can be both read and written, but toUser has only a setter, so a value stored there
 * cannot be read back through this class. MessageInfo keeps msg, create_at and type as settable
 * strings and nests an InfoBean whose image_url is read-only.
 */
package com.tornenex.iol.bean;

public class CustomeChatBean {
    private MessageInfo data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;

    public MessageInfo getData() {
        return data;
    }

    public void setData(MessageInfo data) {
        this.data = data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    public static class MessageInfo {
        private String msg;
        private String create_at;
        private String type;
        private InfoBean info;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * MessageInfo has no setter for info and InfoBean has none for image_url, so a MessageInfo
         * built locally leaves info null; check it before calling getImage_url().
         */
        public static class InfoBean {
            private String image_url;

            public String getImage_url() {
                return image_url;
            }
        }
    }
}
