/*
 * Holds reward_title, reward, reward_unit, reward_note and reward_id as text, all read-only except
 * reward_id.
 */
package com.tornenex.iol.bean;

public class ReadPckBean {
    private String reward_title;
    private String reward;
    private String reward_unit;
    private String reward_note;
    private String reward_id;

    public String getReward_title() {
        return reward_title;
    }

    public String getReward() {
        return reward;
    }

    public String getReward_unit() {
        return reward_unit;
    }

    public String getReward_note() {
        return reward_note;
    }

    public String getReward_id() {
        return reward_id;
    }

    /**
     * reward_id alone has a setter, so a caller can replace the id after filling while the other
     * reward values stay fixed.
     */
    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }
}
