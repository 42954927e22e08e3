/*
 * Holds four read-only strings for one task: type, status, title and reward. Status is text, so
 * callers compare it as a string.
 */
package com.tornenex.iol.bean;

public class TaskCenterBean {
    private String type;
    private String status;
    private String title;
    private String reward;

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getReward() {
        return reward;
    }
}
