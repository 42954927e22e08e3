/*
 * Socket form of a system message: the sender plus a DataBean holding plain text, rich text, a
 * link with its label, the link data and a creation time. Its link data reuses the detail bean's
 * nested UriDataBean type.
 */
package com.tornenex.iol.bean.socket_bean;

import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.refoctbean.SystemMessageDetailBean;

public class SystemMessageSocketBean {
    private UserBaseBean fromUser;
    private DataBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private String uri_text;
        private String rich_text;
        private String uri;
        /**
         * Sharing SystemMessageDetailBean's nested type lets the same link-handling code serve
         * both the socket message and the detail bean.
         */
        private SystemMessageDetailBean.UriDataBean uri_data;
        /**
         * Creation time as a String; nothing here parses or checks it.
         */
        private String create_at;

        public String getContent() {
            return content;
        }

        public String getUri_text() {
            return uri_text;
        }

        public String getRich_text() {
            return rich_text;
        }

        public String getUri() {
            return uri;
        }

        public SystemMessageDetailBean.UriDataBean getUri_data() {
            return uri_data;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
