/*
 * Groups the types for a moments list; the outer class has no fields of its own. A post holds its
 * time, text, images, author and the viewer's like and follow state, and a nested type holds one
 * comment's nickname and text. Counts and flags are strings, and only comment count, like flag,
 * like count and follow flag have setters, so these are the values a list can change in place.
 */
package com.tornenex.majiabao.common.bean;

import java.util.List;

public class MomentsListBean {

    public static class ListBean {
        /**
         * Kept as the raw string; nothing here parses it.
         */
        private String create_at;
        private String comment_num;
        private String is_love;
        private String love_count;
        private List<String> imgs;
        /**
         * is_attention has a setter but no getter, so it can be written through this class but not
         * read back.
         */
        private String is_attention;
        private String avatar;
        private String nickname;
        private String content;

        public String getCreate_at() {
            return create_at;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getIs_love() {
            return is_love;
        }

        public void setIs_love(String is_love) {
            this.is_love = is_love;
        }

        public String getLove_count() {
            return love_count;
        }

        public void setLove_count(String love_count) {
            this.love_count = love_count;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setIs_attention(String is_attention) {
            this.is_attention = is_attention;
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

        public static class CommentBean {
            private String nickname;
            private String content;

            public String getNickname() {
                return nickname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
