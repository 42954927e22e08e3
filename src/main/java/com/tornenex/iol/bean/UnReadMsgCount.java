/*
 * Holds four unread counts, for chatted, custom service, greet and system messages, plus an avatar
 * string for the chatted count. The counts are strings, so summing needs parsing first; "3" + "2"
 * concatenates to "32", not 5.
 */
package com.tornenex.iol.bean;

public class UnReadMsgCount {
    private String chatted_msg_count;
    private String custom_service_msg_count;
    private String greet_msg_count;
    private String system_msg_count;
    private String chatted_msg_count_avatar;

    public String getChatted_msg_count() {
        return chatted_msg_count;
    }

    public String getCustom_service_msg_count() {
        return custom_service_msg_count;
    }

    public String getGreet_msg_count() {
        return greet_msg_count;
    }

    public String getSystem_msg_count() {
        return system_msg_count;
    }

    public String getChatted_msg_count_avatar() {
        return chatted_msg_count_avatar;
    }
}
