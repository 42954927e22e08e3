// Stand-in for the Alipay/Aliyun face-verification SDK's result. Plain value holder.
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
}
