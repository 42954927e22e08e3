// Stand-in for the Umeng share/login SDK's PlatformConfig. Plain: holds the WeChat and QQ keys; there is no
// WeChat or QQ app to use them with.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinAppId, weixinKey, qqAppId, qqKey, wxFileProvider;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinKey = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqKey = appKey;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
