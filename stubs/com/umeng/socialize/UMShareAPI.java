// Stand-in for the Umeng share/login SDK's UMShareAPI. Plain: the WeChat/QQ apps and their SDKs are not there, so a
// login request starts and then answers an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI sInstance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new IllegalStateException(platform + " login not available"));
    }

    /** Results of the platform apps would come back here; there are none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
