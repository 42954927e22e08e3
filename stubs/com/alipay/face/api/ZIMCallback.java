// Stand-in for the Alipay/Aliyun face-verification SDK's result callback. Plain.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
