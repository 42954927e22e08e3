/*
 * Serializable holder for uid, msgType, nickName, level and an int notificationNum, all settable;
 * every value except level also has a getter.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;

public class NotificationBean implements Serializable {
    private String uid;
    private String msgType;
    private String nickName;
    /**
     * Primitive int, so it reads 0 until setNotificationNum assigns a count.
     */
    private int notificationNum;
    private String level;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNotificationNum() {
        return notificationNum;
    }

    public void setNotificationNum(int notificationNum) {
        this.notificationNum = notificationNum;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
