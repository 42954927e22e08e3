// Stand-in for the JVerification SDK's RequestCallback (init result). Plain.
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T message);
}
