// Stand-in for the JVerification SDK's one-click login result listener. Plain.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String message, String operator);
}
