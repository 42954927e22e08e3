/*
 * Holds a system notice whose content is the nested object type from SystemMessageSocketBeanV2
 * rather than a plain string, with the to and from uids in uri_data. Setters exist for id,
 * create_at, content and uri_data; _request_id can only be read.
 */
package com.tornenex.iol.refoctbean;

import com.tornenex.iol.bean.socket_bean.SystemMessageSocketBeanV2;

public class SystemMessageDetailBeanV2 {
    private SystemMessageSocketBeanV2.DataBean.ContentBean content;
    private UriDataBean uri_data;
    private String _request_id;
    private String id;
    private String create_at;

    public SystemMessageSocketBeanV2.DataBean.ContentBean getContent() {
        return content;
    }

    public void setContent(SystemMessageSocketBeanV2.DataBean.ContentBean content) {
        this.content = content;
    }

    public UriDataBean getUri_data() {
        return uri_data;
    }

    public void setUri_data(UriDataBean uri_data) {
        this.uri_data = uri_data;
    }

    public String get_request_id() {
        return _request_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    /**
     * A nested type of its own with a single uri, separate from the type the content field uses.
     */
    public static class ContentBean {
        private String uri;

        public String getUri() {
            return uri;
        }
    }

    public static class UriDataBean {
        public String to_uid;
        public String from_uid;
    }
}
