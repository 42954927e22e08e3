// Stand-in for the Umeng push SDK's pushed message. Plain: holds the custom payload.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
