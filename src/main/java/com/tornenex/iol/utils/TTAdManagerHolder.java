package com.tornenex.iol.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Access to the ad SDK's manager, set up once from the application.
 */
public class TTAdManagerHolder {

    /** The stand-in SDK needs no keys or setup. */
    public static void init(Context context) {
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
