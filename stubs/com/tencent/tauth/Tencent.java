// Stand-in for the QQ open SDK's Tencent entry class. Plain: holds the privacy-consent flag; there is no QQ app.
package com.tencent.tauth;

public class Tencent {
    private static boolean sPermissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }
}
