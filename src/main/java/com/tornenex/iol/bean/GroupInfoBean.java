/*
 * Pairs one GroupInfo with a list of GroupUserInfo entries; either may be null when absent.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class GroupInfoBean {
    private GroupInfo info;
    private List<GroupUserInfo> list;

    public GroupInfo getInfo() {
        return info;
    }

    public List<GroupUserInfo> getList() {
        return list;
    }
}
