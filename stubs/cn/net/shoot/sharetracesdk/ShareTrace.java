// Stand-in for the ShareTrace install-attribution SDK. Plain: no attribution service is reached, so the install
// trace answers an error and no channel is stored.
package cn.net.shoot.sharetracesdk;

import android.content.Context;

public class ShareTrace {
    public static void disableClipboard() {
    }

    public static void init(Context context) {
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        listener.onError(-1, "install trace not available");
    }
}
