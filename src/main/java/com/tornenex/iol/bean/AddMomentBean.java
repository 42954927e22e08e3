/*
 * Carries a single reward_id string that only its getter exposes.
 */
package com.tornenex.iol.bean;

public class AddMomentBean {
    private String reward_id;

    public String getReward_id() {
        return reward_id;
    }
}
