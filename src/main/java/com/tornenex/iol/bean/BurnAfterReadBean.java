/*
 * Holds status, image_url, video_url, coin and video_time as strings. Only status has a setter, so
 * it is the one field callers can change after the object is filled.
 */
package com.tornenex.iol.bean;

public class BurnAfterReadBean {
    private String status;
    private String image_url;
    private String coin;
    private String video_url;
    private String video_time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCoin() {
        return coin;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_time() {
        return video_time;
    }
}
