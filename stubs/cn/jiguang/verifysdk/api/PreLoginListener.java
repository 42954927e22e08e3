// Stand-in for the JVerification SDK's pre-login (number pre-fetch) listener. Plain.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String message, String token, String operator);
}
