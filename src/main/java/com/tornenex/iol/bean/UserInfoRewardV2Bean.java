/*
 * Holds five note strings, a progress string and a list of reward ids. Progress is text, so a
 * value such as "60" needs parsing before numeric use; getReward_ids returns the stored list
 * itself, which may be null.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class UserInfoRewardV2Bean {
    private String note;
    private String note_tag;
    private String note_more;
    private String note_introduce;
    private String note_baseinfo;
    private String progress;
    private List<String> reward_ids;

    public String getNote() {
        return note;
    }

    public String getNote_tag() {
        return note_tag;
    }

    public String getNote_more() {
        return note_more;
    }

    public String getNote_introduce() {
        return note_introduce;
    }

    public String getNote_baseinfo() {
        return note_baseinfo;
    }

    public String getProgress() {
        return progress;
    }

    public List<String> getReward_ids() {
        return reward_ids;
    }
}
