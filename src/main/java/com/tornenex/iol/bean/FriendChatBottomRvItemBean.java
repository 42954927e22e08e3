/*
 * Icon and name pair fixed at construction: the constructor is the only code that assigns either
 * field, and there are no setters afterward.
 */
package com.tornenex.iol.bean;

public class FriendChatBottomRvItemBean {
    private String icon;
    private String name;

    public FriendChatBottomRvItemBean(String icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
