// Stand-in for the JVerification SDK's auth-page event listener. Plain.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int code, String message);
}
