/*
 * Holds a list of moment entries, each with uid, sex, age, avatar, nickname and level, content
 * text, a formatted time, show, comment and love counters, is_love and is_interaction flags, video
 * url, cover and duration, an imgs list and a comment list. Only is_love, comment_num and
 * love_count have setters, so those three can be updated in place while every other value stays as
 * received.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself; only the nested ListBean and CommentBean are, and since they are static
 * nested classes an entry can be serialized alone without this wrapper.
 */
public class MomentsListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String is_love;
        private String id;
        private String _request_id;
        private String uid;
        private String sex;
        private String avatar;
        private String nickname;
        private String content;
        private String time_format;
        private String age;
        private String show_num;
        private String level;
        private String is_interaction;
        private String comment_num;
        private String love_count;
        private String video_url;
        /**
         * A list of strings, unlike MomentNewBean where imgs is one string; it is returned as the
         * stored reference.
         */
        private List<String> imgs;
        private String video_cover_url;
        private String video_time;
        private List<CommentBean> comment;

        public String getIs_love() {
            return is_love;
        }

        public void setIs_love(String is_love) {
            this.is_love = is_love;
        }

        public String getId() {
            return id;
        }

        public String get_request_id() {
            return _request_id;
        }

        public String getUid() {
            return uid;
        }

        public String getSex() {
            return sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getTime_format() {
            return time_format;
        }

        public String getAge() {
            return age;
        }

        public String getShow_num() {
            return show_num;
        }

        public String getLevel() {
            return level;
        }

        public String getIs_interaction() {
            return is_interaction;
        }

        public String getComment_num() {
            return comment_num;
        }

        /**
         * comment_num is text, so a caller changing the count must parse it, adjust it and write
         * back the new string, for example "4" becomes "5".
         */
        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getLove_count() {
            return love_count;
        }

        /**
         * Same rule as comment_num: the count is kept as text and replaced whole.
         */
        public void setLove_count(String love_count) {
            this.love_count = love_count;
        }

        public String getVideo_url() {
            return video_url;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getVideo_cover_url() {
            return video_cover_url;
        }

        public String getVideo_time() {
            return video_time;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        /**
         * Each comment has its own id, a uid and nickname, a to_uid and to_nickname pair, and
         * content; all are read-only.
         */
        public static class CommentBean implements Serializable {
            private String id;
            private String uid;
            private String nickname;
            private String to_uid;
            private String to_nickname;
            private String content;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTo_uid() {
                return to_uid;
            }

            public String getTo_nickname() {
                return to_nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
