// Stand-in for the Pangle (ByteDance) ad SDK's entry point. Plain: no ad network, every load reports no fill.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager sManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return sManager;
    }
}
