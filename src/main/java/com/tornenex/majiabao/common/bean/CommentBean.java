/*
 * Carries only the _request_id string, with a getter and no setter.
 */
package com.tornenex.majiabao.common.bean;

public class CommentBean {
    private String _request_id;

    public String get_request_id() {
        return _request_id;
    }
}
