/*
 * A list of videos, each with a video URL and a cover image URL; ExmineVideoAdapter shows only the
 * cover.
 */
package com.tornenex.majiabao.common.bean;

import java.util.List;

public class ExmineVideoBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String video_url;
        private String image_url;

        public String getVideo_url() {
            return video_url;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
