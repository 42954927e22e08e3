/*
 * Holds a moments_id and imgs, where imgs is a single string, not a list.
 */
package com.tornenex.iol.bean;

public class MomentNewBean {
    private String moments_id;
    private String imgs;

    public String getMoments_id() {
        return moments_id;
    }

    public String getImgs() {
        return imgs;
    }
}
