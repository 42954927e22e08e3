/*
 * Read-only profile details of one live user: name, pictures, time and personal traits. With no
 * setters, each field is null unless set reflectively.
 */
package com.tornenex.iol.bean.socket_bean;

public class LiveInfo {
    private String nickname;
    private String avatar;
    private String page_cover;
    /**
     * time and sex are plain Strings with no format or code set checked here, so readers take them
     * as given.
     */
    private String time;
    private String sex;
    private String constellation;
    private String hobby;
    private String profession;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getTime() {
        return time;
    }

    public String getSex() {
        return sex;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getHobby() {
        return hobby;
    }

    public String getProfession() {
        return profession;
    }
}
