/*
 * Second shape of the socket system message: the text and its link move into a nested ContentBean,
 * while link data and creation time stay beside it. Link data reuses SystemMessageDetailBeanV2's
 * nested UriDataBean.
 */
package com.tornenex.iol.bean.socket_bean;

import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.refoctbean.SystemMessageDetailBeanV2;

public class SystemMessageSocketBeanV2 {
    private UserBaseBean fromUser;
    private DataBean data;

    public UserBaseBean getFromUser() {
        return fromUser;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Unlike the first shape, content is an object holding uri, text and uri_text together.
         */
        private ContentBean content;
        private SystemMessageDetailBeanV2.UriDataBean uri_data;
        private String create_at;

        public ContentBean getContent() {
            return content;
        }

        public SystemMessageDetailBeanV2.UriDataBean getUri_data() {
            return uri_data;
        }

        public String getCreate_at() {
            return create_at;
        }

        public static class ContentBean {
            private String uri;
            private String content;
            private String uri_text;

            public String getUri() {
                return uri;
            }

            /**
             * The only setter in this file, so uri is the one value a caller can replace after the
             * bean is filled.
             */
            public void setUri(String uri) {
                this.uri = uri;
            }

            public String getContent() {
                return content;
            }

            public String getUri_text() {
                return uri_text;
            }
        }
    }
}
