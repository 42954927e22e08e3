/*
 * Wraps a nested DataBean whose only content is callId; getData() may return null, so check it
 * before calling getCallId().
 */
package com.tornenex.iol.bean;

public class CallCancelBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String callId;

        public String getCallId() {
            return callId;
        }
    }
}
