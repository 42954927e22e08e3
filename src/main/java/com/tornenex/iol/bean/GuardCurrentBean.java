/*
 * Wraps one nested info object whose only value is an avatar string; getInfo returns null when
 * info was never filled.
 */
package com.tornenex.iol.bean;

public class GuardCurrentBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
