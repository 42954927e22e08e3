/*
 * A user's profile fields, all plain strings, from phone and avatar to birthday and auth remark.
 */
package com.tornenex.iol.refoctbean;

public class UserMessageBean {
    public String phone;
    public String avatar;
    public String nickname;
    public String sex;
    public String age;
    public String birthday;
    public String auth_remark;
}
