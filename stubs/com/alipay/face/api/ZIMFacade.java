// Stand-in for the Alipay/Aliyun face-verification SDK's ZIMFacade. Plain: the liveness check needs the vendor's
// native SDK and a real camera, so verify answers "not available"; the meta info describes this device.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public class ZIMFacade {
    static final int NOT_AVAILABLE = 1001;

    public static void install(Context context) {
    }

    /** The device description the server needs to start a verification, as JSON. */
    public static String getMetaInfos(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("appName", context.getPackageName());
            json.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            json.put("deviceType", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("deviceModel", Build.MODEL);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = NOT_AVAILABLE;
        response.reason = "人脸认证不可用";
        callback.response(response);
    }
}
