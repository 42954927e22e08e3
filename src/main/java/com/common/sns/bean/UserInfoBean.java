/*
 * Login result holding the session token and the user id, both as strings.
 */
package com.common.sns.bean;

public class UserInfoBean {
    private String token;
    private String uid;

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
