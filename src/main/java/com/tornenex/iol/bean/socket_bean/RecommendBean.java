/*
 * Recommendation payload: who sent it (fromUser) and, in DataBean, an image url and a video url.
 */
package com.tornenex.iol.bean.socket_bean;

import com.tornenex.iol.bean.UserBaseBean;

public class RecommendBean {
    /**
     * fromUser reuses the shared user bean rather than a type of its own, so the sender reads like
     * any other user.
     */
    private UserBaseBean fromUser;
    private DataBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String image_url;
        private String video_url;

        public String getImage_url() {
            return image_url;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
