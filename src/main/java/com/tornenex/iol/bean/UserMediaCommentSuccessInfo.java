/*
 * Holds one commentNum string, the same field name UserBannerBean carries.
 */
package com.tornenex.iol.bean;

public class UserMediaCommentSuccessInfo {
    private String commentNum;

    public String getCommentNum() {
        return commentNum;
    }
}
