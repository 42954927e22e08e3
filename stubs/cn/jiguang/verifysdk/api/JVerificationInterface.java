// Stand-in for the JVerification (JiGuang one-click phone login) SDK. Plain: there is no carrier network to ask for
// the phone number, so init, pre-login and login all answer "not available" through the callers' failure codes, and
// the device is reported as unable to verify, so the app opens its phone-number login instead.
package cn.jiguang.verifysdk.api;

import android.app.Activity;
import android.content.Context;

public class JVerificationInterface {
    static final int NOT_AVAILABLE = -1;
    static final String NOT_AVAILABLE_MSG = "one-click login not available";

    /** The auth page's settings as last set: what the page would show. */
    public static JVerifyUIConfig sUiConfig;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        callback.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MSG);
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        listener.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MSG, null, null);
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        listener.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MSG, null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
