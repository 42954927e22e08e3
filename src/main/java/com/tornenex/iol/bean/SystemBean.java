/*
 * Holds a type string and a DataBean of uri, to_uid and content strings. Either level may be null,
 * so read into data only after checking getData.
 */
package com.tornenex.iol.bean;

public class SystemBean {
    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uri;
        private String to_uid;
        private String content;

        public String getUri() {
            return uri;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public String getContent() {
            return content;
        }
    }
}
