/*
 * Holds an is_receive flag, an after_time string and a nested InfoBean whose content is a list of
 * icon and num pairs. No shown code assigns the fields, so isIs_receive reads false and the others
 * read null until they are filled from outside.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class RedPackBean {
    private InfoBean info;
    private boolean is_receive;
    private String after_time;

    public InfoBean getInfo() {
        return info;
    }

    public boolean isIs_receive() {
        return is_receive;
    }

    public String getAfter_time() {
        return after_time;
    }

    public static class InfoBean {
        private List<InfoBean.ContentBean> content;

        public List<InfoBean.ContentBean> getContent() {
            return content;
        }

        /**
         * One content entry; num is a string, so callers must parse it and handle null themselves.
         */
        public static class ContentBean {
            private String icon;
            private String num;

            public String getIcon() {
                return icon;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
