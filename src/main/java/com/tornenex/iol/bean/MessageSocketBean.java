/*
 * Generic envelope holding a data payload, fromUser and toUser, a status, a fromRoomId, and two
 * values a caller can set after filling, itemType and _request_id. The nested DataBean carries a
 * creation time, type, diamond and heat figures, a room id, a msg text, a to_uid list, anchor and
 * user points, its own status, and an info value whose type T is chosen by whoever declares the
 * envelope.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class MessageSocketBean<T> {
    private DataBean<T> data;
    private UserBaseBean fromUser;
    private UserBaseBean toUser;
    private String status;
    /**
     * int defaulting to 0; unlike the other envelope fields it has a setter, so a caller can
     * assign it after the other values are filled.
     */
    private int itemType;
    private String _request_id;
    private String fromRoomId;

    public DataBean<T> getData() {
        return data;
    }

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public UserBaseBean getToUser() {
        return toUser;
    }

    public String getStatus() {
        return status;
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

    public String getFromRoomId() {
        return fromRoomId;
    }

    public static class DataBean<T> {
        private String create_at;
        private String type;
        private String diamond;
        private String heat;
        private String room_id;
        private String msg;
        /**
         * Typed by T, so one envelope shape carries different info payloads; the declared T must
         * match what was stored, or a ClassCastException occurs where the value is used.
         */
        private T info;
        /**
         * List of uids as strings, returned as the stored reference rather than a copy.
         */
        private List<String> to_uid;
        private String show_diamond;
        private String anchor_points;
        private String user_points;
        private String status;

        public String getCreate_at() {
            return create_at;
        }

        public String getType() {
            return type;
        }

        public String getDiamond() {
            return diamond;
        }

        public String getHeat() {
            return heat;
        }

        public String getRoom_id() {
            return room_id;
        }

        public String getMsg() {
            return msg;
        }

        public T getInfo() {
            return info;
        }

        public List<String> getTo_uid() {
            return to_uid;
        }

        public String getShow_diamond() {
            return show_diamond;
        }

        public String getAnchor_points() {
            return anchor_points;
        }

        public String getUser_points() {
            return user_points;
        }

        public String getStatus() {
            return status;
        }
    }
}
