// Stand-in for the Pangle (ByteDance) ad SDK's TTAdManager. Plain: no ad network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** The real SDK asks for the phone-state and location permissions it wants; without it there is nothing to ask for. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
