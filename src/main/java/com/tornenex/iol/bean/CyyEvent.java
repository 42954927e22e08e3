/*
 * Mutable carrier of a message plus optional content, all strings: text, picUrl with width and
 * height, and voiceUrl with voiceTime. It also holds an int refresh. Every string field has a
 * getter and a setter, so a sender fills only the parts it needs and the rest stay null. refresh
 * can be set but has no getter, so nothing can read it back through this class.
 */
package com.tornenex.iol.bean;

public class CyyEvent {
    private String message;
    private String text;
    private String picUrl;
    /**
     * Dimensions are strings, so layout code must parse them into numbers and handle null.
     */
    private String width;
    private String height;
    private String voiceUrl;
    private String voiceTime;
    private int refresh;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }
}
