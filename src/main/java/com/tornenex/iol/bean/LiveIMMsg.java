/*
 * Holds type, message and name strings plus is_vip, is_svip, level and user_type markers. type,
 * message and name have both getter and setter; the four markers have setters only, so once
 * assigned they cannot be read back through this class and are visible only to code that reads
 * fields directly.
 */
package com.tornenex.iol.bean;

public class LiveIMMsg {
    private String type;
    private String message;
    private String is_vip;
    private String level;
    private String name;
    private String is_svip;
    private String user_type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIs_svip(String is_svip) {
        this.is_svip = is_svip;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
