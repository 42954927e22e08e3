/*
 * A system notice with its text, rich text, link and link text, plus the receiver and sender uids
 * in uri_data.
 */
package com.tornenex.iol.refoctbean;

public class SystemMessageDetailBean {
    public String id;
    public String content;
    public String uri_text;
    public String rich_text;
    public String uri;
    public UriDataBean uri_data;
    public String create_at;
    public String _request_id;

    public static class UriDataBean {
        public String to_uid;
        public String from_uid;
    }
}
