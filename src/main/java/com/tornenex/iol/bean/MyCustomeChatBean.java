/*
 * Generic message envelope that, unlike the read-only message beans, can be built entirely by a
 * caller: data, itemType, _request_id, fromUser, status and the setter-only tipType and toUser can
 * all be assigned, and the nested MessageInfo<T> has a setter for every field. Getters exist for
 * all envelope fields except tipType and toUser, and MessageInfo lacks getters for anchor_points
 * and user_points.
 */
package com.tornenex.iol.bean;

public class MyCustomeChatBean<T> {
    /**
     * MessageInfo payload typed by T; setData replaces the whole object, so a MessageInfo held
     * elsewhere is no longer the one attached here.
     */
    private MessageInfo<T> data;
    /**
     * int that defaults to 0 until setItemType is called.
     */
    private int itemType;
    private String _request_id;
    private UserBaseBean fromUser;
    private String tipType;
    private String status;
    private UserBaseBean toUser;

    public MessageInfo<T> getData() {
        return data;
    }

    public void setData(MessageInfo<T> data) {
        this.data = data;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String get_request_id() {
        return _request_id;
    }

    public void set_request_id(String _request_id) {
        this._request_id = _request_id;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBaseBean fromUser) {
        this.fromUser = fromUser;
    }

    /**
     * tipType and toUser are write-only here: no getter exists, so their values reach only code
     * that reads fields directly.
     */
    public void setTipType(String tipType) {
        this.tipType = tipType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToUser(UserBaseBean toUser) {
        this.toUser = toUser;
    }

    public static class MessageInfo<T> {
        /**
         * Typed by T; if a caller reads it with a different T than was stored, a
         * ClassCastException occurs where the value is used.
         */
        private T info;
        private String type;
        private String create_at;
        /**
         * boolean that defaults to false, read through isB and written through setB.
         */
        private boolean b;
        private String msg;
        private String diamond;
        private String show_diamond;
        private String status;
        private String anchor_points;
        private String user_points;
        private String content;

        public T getInfo() {
            return info;
        }

        public void setInfo(T info) {
            this.info = info;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public boolean isB() {
            return b;
        }

        public void setB(boolean b) {
            this.b = b;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getShow_diamond() {
            return show_diamond;
        }

        public void setShow_diamond(String show_diamond) {
            this.show_diamond = show_diamond;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * anchor_points and user_points can be written but have no getter in this class.
         */
        public void setAnchor_points(String anchor_points) {
            this.anchor_points = anchor_points;
        }

        public void setUser_points(String user_points) {
            this.user_points = user_points;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
