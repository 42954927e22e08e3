/*
 * Holds one video_coin string, the same field name UserInfoBean carries.
 */
package com.tornenex.iol.bean;

public class VideoCoinBean {
    private String video_coin;

    public String getVideo_coin() {
        return video_coin;
    }
}
